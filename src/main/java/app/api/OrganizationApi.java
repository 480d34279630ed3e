/*
 * Fetches the organization for a token with a GET through RequestManager. OrganizationRequest
 * parses the reply as an OrganizationResponse and emits only its organization field. The caller's
 * shouldCache flag goes straight to addRequest.
 */
package app.api;

import com.android.volley.Request;

import com.evvetia.axus.models.Organization;
import com.evvetia.axus.models.OrganizationResponse;

import network.requests.CacheableRequest;
import network.requests.RequestManager;
import rx.Subscriber;
import rx.Observable;
import remote.JsonResponseHandler;

public class OrganizationApi extends BaseRequest {
    private final String baseUrl;

    public OrganizationApi(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private String organizationUrl(String token) {
        return baseUrl + "/organization?token=" + token;
    }

    public Observable getOrganization(final String token, final boolean shouldCache) {
        return Observable.create(new Observable.OnSubscribe<Organization>() {
            @Override
            public void call(Subscriber callback) {
                JsonResponseHandler<Organization, OrganizationResponse, Organization> responseHandler = new OrganizationRequest(callback);

                CacheableRequest request = new CacheableRequest(organizationUrl(token), responseHandler, responseHandler, getDefaultTimeout(), getRetryLimit(), Request.Method.GET);
                RequestManager.addRequest(request, shouldCache);
            }
        });
    }

    private class OrganizationRequest extends JsonResponseHandler<Organization, OrganizationResponse, Organization> {

        public OrganizationRequest(Subscriber<Organization> callback) {
            super(callback);
        }

        @Override
        protected Class responseClass() {
            return OrganizationResponse.class;
        }

        @Override
        protected Organization postProcess(Object o, int responseHash) {
            OrganizationResponse organizationResponse = (OrganizationResponse) o;
            // A reply that parses to null emits null instead of calling onError.
            return organizationResponse == null ? null : organizationResponse.organization;
        }
    }
}
