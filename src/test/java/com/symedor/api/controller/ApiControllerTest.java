/*
 * End-to-end tests that post form parameters to /apiService through MockMvc against the full
 * Spring context and read the JSON reply. They check the status code for each missing field, and
 * the outcomes for unknown and disabled accounts, wrong passwords and reused timestamps. They also
 * check that the seqId is echoed and what format the signature takes. signed builds a correctly
 * signed request for an account, and call sends any name/value pairs.
 */
package com.symedor.api.controller;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONObject;
import com.symedor.util.arithmetic.HmacSHA1;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class ApiControllerTest {
	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	@Test
	public void missingFieldsAreReportedInOrder() throws Exception {
		// Each call leaves out one field in turn: command, apiKey, signature, then timestamp.
		assertEquals("003", call("apiKey", "a", "signature", "s", "timestamp", "1").getString("statusCode"));
		assertEquals("005", call("command", "demo_request", "signature", "s", "timestamp", "1").getString("statusCode"));
		assertEquals("008", call("command", "demo_request", "apiKey", "a", "timestamp", "1").getString("statusCode"));
		assertEquals("010", call("command", "demo_request", "apiKey", "a", "signature", "s").getString("statusCode"));
	}
	
	@Test
	public void authenticationOutcomes() throws Exception {
		// System.nanoTime keeps the account names unique, so rows left over from earlier runs
		// cannot match.
		String enabled = "enabled" + System.nanoTime();
		String disabled = "disabled" + System.nanoTime();
		// Before the insert neither account exists, so a correctly signed request is refused. A
		// key of "%%", which fails Base64 decoding, gets the same code.
		assertEquals("006", signed("demo_request", enabled, "secret", "1").getString("statusCode"));
		assertEquals("006", call("command", "demo_request", "apiKey", "%%", "signature", "s", "timestamp", "1").getString("statusCode"));
		
		// rows added while the service runs are found on their first call
		jdbcTemplate.update("insert into api_user (account, status, password) values (?, 'enable', ?), (?, 'disable', ?)",
				enabled, "secret", disabled, "secret");
		assertEquals("007", signed("demo_request", disabled, "secret", "1").getString("statusCode"));
		// This request is signed with a password other than the stored one.
		assertEquals("009", signed("demo_request", enabled, "wrong", "1").getString("statusCode"));
		assertEquals("200", signed("demo_request", enabled, "secret", "1").getString("statusCode"));
		// Repeating the identical request with timestamp 1 is refused, and a new timestamp 2 then
		// succeeds.
		assertEquals("011", signed("demo_request", enabled, "secret", "1").getString("statusCode"));
		assertEquals("200", signed("demo_request", enabled, "secret", "2").getString("statusCode"));
		// an older request resent after a newer one is refused as well
		assertEquals("011", signed("demo_request", enabled, "secret", "1").getString("statusCode"));
	}
	
	@Test
	public void demoCommandAnswersWithTheCallersSeqId() throws Exception {
		String account = "demo" + System.nanoTime();
		jdbcTemplate.update("insert into api_user (account, status, password) values (?, 'enable', ?)", account, "secret");
		// The reply is compared as a whole JSON object, so an extra or missing field fails the
		// assertion.
		assertEquals(JSONObject.parseObject("{\"command\":\"demo_response\",\"seqId\":\"abc\",\"statusCode\":\"200\",\"statusText\":\"ok\"}"),
				signed("demo_request", account, "secret", "1", "seqId", "abc"));
		
		// An unknown command still returns the seqId the caller sent.
		JSONObject unknownCommand = signed("nothing", account, "secret", "2", "seqId", "def");
		assertEquals("004", unknownCommand.getString("statusCode"));
		assertEquals("def", unknownCommand.getString("seqId"));
		
		// With no apiKey, the seqId is still echoed alongside the error code.
		JSONObject missingApiKey = call("command", "demo_request", "seqId", "ghi", "signature", "s", "timestamp", "3");
		assertEquals("005", missingApiKey.getString("statusCode"));
		assertEquals("ghi", missingApiKey.getString("seqId"));
	}
	
	@Test
	public void signatureIsLowercaseHexHmacSha1() {
		// RFC 2202-style vector, as openssl dgst -sha1 -hmac key prints it
		assertEquals("de7c9b85b8b78aa6bc8a7a36f70a90701c9db4d9",
				HmacSHA1.getHmacSHA1String_utf_8("The quick brown fox jumps over the lazy dog", "key"));
	}
	
	private JSONObject signed(String command, String account, String password, String timestamp, String... params) throws Exception {
		// The apiKey is the account name in Base64, and the password itself is never sent. For
		// example, account "demo1" with timestamp "1" gives apiKey "ZGVtbzE=", and the HMAC is
		// taken over "ZGVtbzE=1".
		String apiKey = Base64.getEncoder().encodeToString(account.getBytes(StandardCharsets.UTF_8));
		List<String> list = new ArrayList<String>(Arrays.asList("command", command, "apiKey", apiKey, "timestamp", timestamp,
				"signature", HmacSHA1.getHmacSHA1String_utf_8(apiKey + timestamp, password)));
		// Extra pairs such as seqId are appended after the fixed ones.
		list.addAll(Arrays.asList(params));
		
		return call(list.toArray(new String[0]));
	}
	
	private JSONObject call(String... params) throws Exception {
		MockHttpServletRequestBuilder request = post("/apiService");
		// params must hold name/value pairs. An odd length throws ArrayIndexOutOfBoundsException
		// when the last name is read.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		
		// The body is parsed as JSON whatever the HTTP status, so every outcome is checked through
		// statusCode in the body.
		return JSONObject.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}
}
