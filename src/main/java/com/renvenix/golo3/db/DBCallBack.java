package com.renvenix.golo3.db;

/**
 * Result of a database read done for a caller: dbSucess with the data, dbFaiel with the error.
 */
public interface DBCallBack<T> {

	void dbSucess(T data);

	void dbFaiel(Exception e);
}
