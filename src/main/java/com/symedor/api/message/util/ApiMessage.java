/*
 * Base for API messages, holding the sequence id and command name shared by request and response.
 * getSeqId assigns a random UUID when the id is empty and stores it, so later calls return the
 * same id.
 */
package com.symedor.api.message.util;

import com.symedor.util.type.StringUtil;

import java.io.Serializable;
import java.util.UUID;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public abstract class ApiMessage implements Serializable {
	private static final long serialVersionUID = 488461016203745043L;

	protected String seqId = null;
	protected String command;
	
	public String getSeqId() {
		seqId = StringUtil.dealString(seqId);
		if ("".equals(seqId)) {
			seqId = UUID.randomUUID().toString();
		}
		
		return seqId;
	}
	
	public void setSeqId(String seqId) {
		this.seqId = seqId;
	}
	
	public void setCommand(String command) {
		command = StringUtil.dealString(command);
		// Turns a request command name into its response name; for example, demo_request becomes
		// demo_response.
		command = command.replaceAll("request", "response");
		
		this.command = command;
	}
	
	public String getCommand() {
		return command;
	}
	
	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this);
	}
}
