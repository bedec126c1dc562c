// Stands in for the browser engine: the rpc.Profile service.
package com.teamdev.jxbrowser.engine.standin;

import com.google.protobuf.Empty;
import com.google.protobuf.StringValue;
import com.teamdev.jxbrowser.internal.rpc.ProfileId;
import com.teamdev.jxbrowser.profile.internal.rpc.SetAcceptLanguageRequest;

/** {@code rpc.Profile}: the accept-language and user agent of a profile. */
final class ProfileService {

    private final Profiles profiles;

    ProfileService(Profiles profiles) {
        this.profiles = profiles;
    }

    void registerIn(Services services) {
        services.unary("rpc.Profile.GetAcceptLanguage", ProfileId.parser(),
                profile -> StringValue.of(profiles.acceptLanguage(profile)));
        services.unary("rpc.Profile.SetAcceptLanguage", SetAcceptLanguageRequest.parser(), request -> {
            profiles.acceptLanguage(request.getProfileId(), request.getAcceptLanguage());
            return Empty.getDefaultInstance();
        });
        services.unary("rpc.Profile.GetUserAgent", ProfileId.parser(),
                profile -> StringValue.of(profiles.userAgent()));
    }
}
