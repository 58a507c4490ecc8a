/*
 * Keeps a shared list of MoneyChangeFunction entries. call runs onCall with the scene on every
 * entry whose name equals the given name, and a null name runs none.
 */
package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of named functions: call(name, scene) runs every registered function of that name.
 */
public class FunctionBridge {
    public static final FunctionBridge instance = new FunctionBridge();

    /**
     * Copy-on-write, so a register during a call does not break the loop over the list.
     */
    public final List<MoneyChangeFunction> functions = new CopyOnWriteArrayList<>();

    public static FunctionBridge get() {
        return instance;
    }

    public void register(MoneyChangeFunction function) {
        functions.add(function);
    }

    public void call(String functionName, String scene) {
        for (MoneyChangeFunction function : functions) {
            if (functionName != null && functionName.equals(function.name)) {
                function.onCall(scene);
            }
        }
    }
}
