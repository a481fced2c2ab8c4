/*
 * Forwards each internal-layer call unchanged to the matching header builder, connection pool,
 * response builder or connection spec. Each override is a one-line delegation, so all behavior
 * lives in the target classes.
 */
package com.welvaren.utils.http.connection;

import java.net.Socket;

import javax.net.ssl.SSLSocket;

import com.welvaren.utils.http.connection.internal.ConnectionBase;

// Gives the internal layer access to members of this package
class ConnectionAdapter extends ConnectionBase {

    @Override
    public void addHeaderLine(Headers.Builder builder, String line) {
        builder.addLine(line);
    }

    @Override
    public void addHeader(Headers.Builder builder, String name, String value) {
        builder.addField(name, value);
    }

    @Override
    public boolean markIdle(ConnectionPool pool, com.welvaren.utils.http.connection.internal.connection.RealConnection connection) {
        return pool.markIdle(connection);
    }

    @Override
    public com.welvaren.utils.http.connection.internal.connection.RealConnection getConnection(ConnectionPool pool, Address address, com.welvaren.utils.http.connection.internal.connection.StreamAllocation streamAllocation) {
        return pool.get(address, streamAllocation);
    }

    @Override
    public Socket deduplicate(ConnectionPool pool, Address address, com.welvaren.utils.http.connection.internal.connection.StreamAllocation streamAllocation) {
        return pool.deduplicate(address, streamAllocation);
    }

    @Override
    public void putConnection(ConnectionPool pool, com.welvaren.utils.http.connection.internal.connection.RealConnection connection) {
        pool.put(connection);
    }

    /**
     * Reads the pool's routeDatabase field directly rather than through a method.
     */
    @Override
    public com.welvaren.utils.http.connection.internal.connection.RouteDatabase routeDatabase(ConnectionPool connectionPool) {
        return connectionPool.routeDatabase;
    }

    /**
     * Returns the code currently held by the builder, read straight from its field.
     */
    @Override
    public int responseCode(NetworkResponse.Builder builder) {
        return builder.code;
    }

    /**
     * isFallback is passed through as is; how it changes the socket setup is up to
     * ConnectionSpec.apply.
     */
    @Override
    public void applyConnectionSpec(ConnectionSpec connectionSpec, SSLSocket sslSocket, boolean isFallback) {
        connectionSpec.apply(sslSocket, isFallback);
    }
}
