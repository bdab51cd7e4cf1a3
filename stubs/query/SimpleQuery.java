/** Stand-in for Room's SimpleSQLiteQuery: SQL text and its argument count. */
package query;

public final class SimpleQuery {
    public final String sql;
    public final int argCount;

    public SimpleQuery(String sql, int argCount) {
        this.sql = sql;
        this.argCount = argCount;
    }
}
