package app.glue;

// Listener of an alert's menu: b receives the WTAlertMenuType of the tapped button.
public interface k0_2 {
    void b(Object menuType);
}
