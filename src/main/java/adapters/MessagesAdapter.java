/*
 * Keeps message rows in an ArrayAdapter with automatic notification off, so addMessages can append
 * and re-sort a batch and the caller then calls notifyDataSetChanged once. getView delegates to
 * bindMessageView, which reuses or creates a MessageView and binds it with the organization from
 * the latest addMessages call.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.evvetia.axus.models.Message;
import com.evvetia.axus.models.Organization;
import com.evvetia.axus.views.MessageItemView;
import com.evvetia.axus.views.MessageView;

import java.util.ArrayList;

/**
 * Message rows, oldest first; advisor messages sit at the start, the traveler's at the end. The
 * caller notifies after changes.
 */
public class MessagesAdapter extends ArrayAdapter {
    private Organization organization;

    public MessagesAdapter(Context context) {
        // Resource id 0 is never inflated because getView is overridden.
        super(context, 0);
        setNotifyOnChange(false);
    }

    public void addMessages(Organization organization, ArrayList<Message> messages) {
        // Replaced on every call and applied to all rows at their next bind, older rows included.
        this.organization = organization;
        super.addAll(messages);
        // Sorts the whole list, so new messages interleave with earlier ones; duplicates are kept.
        sort(Message.COMPARATOR_BY_POSTED_AT);
    }

    private View bindMessageView(int position, View convertView, ViewGroup parent) {
        MessageView messageView = (MessageView) convertView;
        // A recycled row is reused and only rebound.
        if (messageView == null) {
            messageView = MessageItemView.create(getContext());
        }
        Message message = (Message) getItem(position);
        messageView.setOrganizationData(organization);
        // Calling equals on the constant keeps a null authorType from throwing; null or any other
        // type aligns to the end.
        messageView.bind(message, Message.AUTHOR_TYPE_ADVISOR.equals(message.authorType)
                ? RelativeLayout.ALIGN_PARENT_START : RelativeLayout.ALIGN_PARENT_END);
        return messageView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return bindMessageView(position, convertView, parent);
    }

    public void notifyDataSetChanged() {
        // ArrayAdapter's own notifyDataSetChanged turns automatic notification back on, which the
        // next line undoes.
        super.notifyDataSetChanged();
        // Keeps auto-notify off after each manual notify.
        setNotifyOnChange(false);
    }
}
