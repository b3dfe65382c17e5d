/*
 * Contract of three no-argument notification methods, all of which an implementer must provide.
 */
package app.callbacks;

public interface StepCallbacks {
    void onFirst();

    void onSecond();

    void onThird();
}
