/*
 * Gives request subclasses an Integer.MAX_VALUE retry limit and a timeout read from the
 * default_http_timeout resource.
 */
package app.api;

import com.evvetia.axus.Application;
import com.evvetia.axus.R;

public abstract class BaseRequest{
    protected int getRetryLimit(){
        return Integer.MAX_VALUE;
    }

    protected int getDefaultTimeout(){
        return Application.getInstance().getResources().getInteger(R.integer.default_http_timeout);
    }
}
