/*
 * Authenticates API calls against accounts cached from the api_user table, inside a lazily created
 * singleton. Refresh rebuilds the cached maps whenever an unknown account arrives. The last
 * accepted timestamp for each account lives only in memory for the life of the instance. Auth and
 * the lookup methods are synchronized, so the checks and timestamp updates of one call do not
 * interleave with those of another.
 */
package com.symedor.api.handler.util;

import com.symedor.api.util.ApiParameterConstant;
import com.symedor.api.util.ApiStatusConstant;
import com.symedor.dao.BaseDb;
import com.symedor.util.arithmetic.Base64;
import com.symedor.util.arithmetic.HmacSHA1;
import com.symedor.util.collection.ListUtil;
import com.symedor.util.collection.MapUtil;
import com.symedor.util.type.NumberUtil;
import com.symedor.util.type.StringUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApiUserAuthHandler {
	Logger _log = LoggerFactory.getLogger(ApiUserAuthHandler.class);
	
	private static ApiUserAuthHandler instance = null;
	private static Map<String, Object> _accountIdMap = null;
	private static Map<String, Object> _idAccountMap = null;
	private static Map<String, Object> _accountStatusMap = null;
	private static Map<String, Object> _accountPasswordMap = null;
	private static Map<String, Object> _accountTimestampMap = null;
	
	private ApiUserAuthHandler() {
		_log.debug("....................ApiUserAuthHandler......................");
		// The timestamp map is created only here and not in refresh, so reloading accounts keeps
		// the replay history.
		_accountTimestampMap = new HashMap<String, Object>();
		refresh();
    }
	
	public static synchronized ApiUserAuthHandler getInstance() {
        return instance == null ? instance = new ApiUserAuthHandler() : instance;
    }
	
	/**
	 * Returns a map holding STATUS_CODE and STATUS_TEXT. Checks run in the order account, status,
	 * signature, timestamp, and the first failure returns at once.
	 */
	public synchronized Map<String, Object> auth(String base64Account, String signature, String timestamp, String remoteAddr) {
		Map<String, Object> resultValue = new HashMap<String, Object>();
		
		// The apiKey is decoded from Base64 into the account name below. An account missing from
		// the cache forces one reload before it is rejected, so newly added rows are picked up
		// without a restart.
		base64Account = StringUtil.dealString(base64Account);
		signature = StringUtil.dealString(signature);
		timestamp = StringUtil.dealString(timestamp);
		remoteAddr = StringUtil.dealString(remoteAddr);
		
		// Base64 Decode
		String account = Base64.decodeUTF8(base64Account);
		// Refresh
		if (!_accountIdMap.containsKey(account)) refresh();
		// Account
		if (!_accountIdMap.containsKey(account)) {
			resultValue.put(ApiParameterConstant.STATUS_CODE, ApiStatusConstant.API_KEY_INVALID_CODE);
			resultValue.put(ApiParameterConstant.STATUS_TEXT, ApiStatusConstant.API_KEY_INVALID_TEXT);
			
			return resultValue;
		}
		
		// Status
		if (!"enable".equalsIgnoreCase(MapUtil.getString(_accountStatusMap, account))) {
			// Only a status equal to enable, in any letter case, lets the account through.
			resultValue.put(ApiParameterConstant.STATUS_CODE, ApiStatusConstant.API_KEY_DISABLED_CODE);
			resultValue.put(ApiParameterConstant.STATUS_TEXT, ApiStatusConstant.API_KEY_DISABLED_TEXT);
			
			return resultValue;
		}
		
		// Signature
		String password = MapUtil.getString(_accountPasswordMap, account);
		// The expected signature is HMAC-SHA1 keyed by the account password over the raw apiKey
		// string followed by the timestamp; for example, apiKey abc with timestamp 1001 signs the
		// string abc1001. MessageDigest.isEqual then compares the UTF-8 bytes of both signatures.
		String tempSignature = HmacSHA1.getHmacSHA1String_utf_8((base64Account + timestamp), password);
		if (tempSignature == null
				|| !MessageDigest.isEqual(signature.getBytes(StandardCharsets.UTF_8), tempSignature.getBytes(StandardCharsets.UTF_8))) {
			resultValue.put(ApiParameterConstant.STATUS_CODE, ApiStatusConstant.SIGNATURE_INVALID_CODE);
			resultValue.put(ApiParameterConstant.STATUS_TEXT, ApiStatusConstant.SIGNATURE_INVALID_TEXT);
			
			return resultValue;
		}
		
		// Timestamp
		if (_accountTimestampMap.containsKey(account)) {
			long oldTimestamp = MapUtil.getLong(_accountTimestampMap, account);
			// The timestamp must be strictly greater than the last one accepted: after 1000, a
			// second 1000 is refused and 1001 is accepted and stored. Timestamps are stored only
			// after the signature check passes, so a badly signed request cannot advance the
			// account's counter.
			if (oldTimestamp >= NumberUtil.toLong(timestamp, 0L)) {
				resultValue.put(ApiParameterConstant.STATUS_CODE, ApiStatusConstant.TIMESTAMP_INVALID_CODE);
				resultValue.put(ApiParameterConstant.STATUS_TEXT, ApiStatusConstant.TIMESTAMP_INVALID_TEXT);
				
				return resultValue;
			}
			else {
				_accountTimestampMap.put(account, timestamp);
			}
		}
		else {
			_accountTimestampMap.put(account, timestamp);
		}
		
		resultValue.put(ApiParameterConstant.STATUS_CODE, ApiStatusConstant.SUCCESS_CODE);
		resultValue.put(ApiParameterConstant.STATUS_TEXT, ApiStatusConstant.SUCCESS_TEXT);
		
		return resultValue;
	}
	
	/**
	 * Reverse lookup served from the cached maps; unlike auth, it does not trigger a refresh for
	 * an unknown key.
	 */
	public synchronized String getAccount(String id) {
		return MapUtil.getString(_idAccountMap, id);
	}
	
	public synchronized String getId(String account) {
		return MapUtil.getString(_accountIdMap, account);
	}
	
	/**
	 * Rebuilds all four account maps from the id, account, status and password columns of
	 * api_user. The old maps are replaced rather than merged, so rows removed from the table drop
	 * out of the cache.
	 */
	private void refresh() {
		String sql = "id, account, status, password";
		List<Map<String, Object>> list = BaseDb.getInstance().getDao("api_user").list(sql);
		
		// _idAccountMap
		_idAccountMap = ListUtil.getMap(list, "id", "account");
		
		// _accountIdMap
		_accountIdMap = ListUtil.getMap(list, "account", "id");
		
		// _accountStatusMap
		_accountStatusMap = ListUtil.getMap(list, "account", "status");
		
		// _accountPasswordMap
		_accountPasswordMap = ListUtil.getMap(list, "account", "password");
	}
}
