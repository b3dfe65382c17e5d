/*
 * Component factory that passes five injected providers and the container to
 * FirebaseAuthRegistrar's getComponents lambda and returns its result.
 */
package auth.model;

import com.google.firebase.auth.FirebaseAuthRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;
import components.ComponentProvider;

public final class AuthComponentFactory implements ComponentFactory {
    /**
     * These fields are public and set from outside. create passes them unchanged, so any left
     * unset reach the lambda as null.
     */
    public ComponentProvider dependency1;
    public ComponentProvider dependency2;
    public ComponentProvider dependency3;
    public ComponentProvider dependency4;
    public ComponentProvider dependency5;

    @Override
    public final Object create(ComponentContainer container) {
        return FirebaseAuthRegistrar._lambda$getComponents$0(dependency1, dependency2, dependency3, dependency4, dependency5, container);
    }
}
