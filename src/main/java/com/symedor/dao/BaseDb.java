/*
 * Holds the JdbcTemplate and publishes this bean through a static field that is set when Spring
 * constructs it, so getInstance returns null until then. getDao binds a table name to a BaseDao.
 * Its list method runs "select <columns> from <table>" through the template and returns one map
 * per row.
 */
package com.symedor.dao;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class BaseDb {
	private static BaseDb instance = null;
	private JdbcTemplate jdbcTemplate;
	
	@Autowired
	public BaseDb(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
		instance = this;
	}
	
	public static BaseDb getInstance() {
		return instance;
	}
	
	public BaseDao getDao(String table) {
		return new BaseDao(table);
	}
	
	public class BaseDao {
		private String table;
		
		private BaseDao(String table) {
			this.table = table;
		}
		
		public List<Map<String, Object>> list(String columns) {
			return jdbcTemplate.queryForList("select " + columns + " from " + table);
		}
	}
}
