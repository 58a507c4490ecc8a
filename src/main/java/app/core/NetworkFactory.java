package app.core;

import android.content.Context;

/**
 * A database open helper as a {@link Factory} creates it from its {@link FactoryParams}.
 */
public interface NetworkFactory {

    interface Factory {
        NetworkFactory create(FactoryParams params);
    }

    final class FactoryParams {
        public final Context context;
        public final String databaseName;
        public final SqlOpenHelper.Callback listener;

        public FactoryParams(Context context, String databaseName, SqlOpenHelper.Callback listener) {
            this.context = context;
            this.databaseName = databaseName;
            this.listener = listener;
        }
    }
}
