/*
 * Provides one lazily created SingletonHolder shared through the static instance field.
 */
package app.singleton;

public final class SingletonHolder {
    public static SingletonHolder instance;

    public static SingletonHolder getInstance() {
        SingletonHolder current = instance;
        if (current == null) {
            // The check is repeated under the class lock so that two threads that both saw null
            // create only one instance.
            synchronized (SingletonHolder.class) {
                current = instance;
                if (current == null) {
                    current = new SingletonHolder();
                    instance = current;
                }
            }
        }
        return current;
    }
}
