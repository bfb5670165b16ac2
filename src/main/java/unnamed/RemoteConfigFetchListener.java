/*
 * Completion handler for a Remote Config fetch: on success it calls activate, which makes the
 * fetched values the ones the getters return; on failure the previously active values stay in use.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Puts the fetched values in force once the fetch succeeded.
 */
public final class RemoteConfigFetchListener implements OnCompleteListener<Void> {
    public final FirebaseRemoteConfig config;

    public RemoteConfigFetchListener(FirebaseRemoteConfig config) {
        this.config = config;
    }

    @Override
    public final void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            config.activate();
        }
    }
}
