package items;

/** Base of the items posted on the event bus. */
public class BaseItem {
}
