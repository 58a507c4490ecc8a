/*
 * Builds a DatabaseHelper from the context, database name and listener held in the given
 * FactoryParams.
 */
package app.core;

public final class NetworkFactoryImpl implements NetworkFactory.Factory {
    @Override
    public NetworkFactory create(NetworkFactory.FactoryParams params) {
        return new DatabaseHelper(
                params.context, params.databaseName, params.listener);
    }
}
