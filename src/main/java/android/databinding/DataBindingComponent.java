package android.databinding;

/**
 * What DataBinderMapper and the data binding runtime hand to each binding. No layout here uses a
 * binding adapter, so it has no members.
 */
public interface DataBindingComponent {
}
