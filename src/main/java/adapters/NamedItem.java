/*
 * A BaseItem carrying one public name string set by the constructor.
 */
package adapters;

import items.BaseItem;

public class NamedItem extends BaseItem {

    public String name;

    public NamedItem(String text) {
        name = text;
    }
}
