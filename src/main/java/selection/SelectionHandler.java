package selection;

// Link from a plan tile back to its plan selector; `kind` tells the tiles apart.
public final class SelectionHandler {
    public final Object target;
    public final int kind;

    public SelectionHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
