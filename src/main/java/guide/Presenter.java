/*
 * Holds a final reference to the GuideStepView given at construction.
 */
package guide;

public final class Presenter {
    public final GuideStepView store;

    public Presenter(GuideStepView store) {
        this.store = store;
    }
}
