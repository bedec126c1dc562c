package com.teamdev.jxbrowser.profile.internal;

import com.teamdev.jxbrowser.engine.internal.EngineImpl;
import com.teamdev.jxbrowser.internal.CloseableImpl;
import com.teamdev.jxbrowser.internal.Preconditions;
import com.teamdev.jxbrowser.internal.rpc.ProfileId;
import com.teamdev.jxbrowser.net.internal.NetworkImpl;
import com.teamdev.jxbrowser.profile.Profile;

/**
 * A profile of an engine. Its network serves the schemes of the engine options from the start.
 */
public final class ProfileImpl extends CloseableImpl implements Profile {

    /**
     * The id of the profile that the engine creates browsers in.
     */
    private static final int DEFAULT_PROFILE_ID = 1;

    private final EngineImpl engine;
    private final ProfileId id;
    private final NetworkImpl network;

    private ProfileImpl(EngineImpl engine, ProfileId id) {
        this.engine = Preconditions.checkNotNull(engine);
        this.id = id;
        this.network = new NetworkImpl(this);
        network.initialize();
    }

    /**
     * The engine's default profile.
     */
    public static ProfileImpl defaultProfile(EngineImpl engine) {
        return new ProfileImpl(engine, ProfileId.newBuilder().setValue(DEFAULT_PROFILE_ID).build());
    }

    public ProfileId id() {
        return id;
    }

    public EngineImpl engine() {
        return engine;
    }

    public NetworkImpl network() {
        return network;
    }

    /**
     * Closes the network. The engine's connection stays open.
     */
    @Override
    public void close() {
        network.close();
        super.close();
    }
}
