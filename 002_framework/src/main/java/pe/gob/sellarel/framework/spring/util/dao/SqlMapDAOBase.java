package pe.gob.sellarel.framework.spring.util.dao;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * Base de los DAO iBatis: el SqlMapClient se inyecta por Spring.
 */
public class SqlMapDAOBase extends SqlMapClientDaoSupport {
}
