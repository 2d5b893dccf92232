package androidx.databinding;

/** Stand-in for androidx databinding (not served). */
public abstract class ViewDataBinding {
}
