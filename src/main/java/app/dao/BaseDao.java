/*
 * An empty generic base type that the Banco, Bandeira and Categoria data access classes extend.
 */
package app.dao;

public abstract class BaseDao<T> {
}
