package com.melvero.mca.go.mylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.mycontents.callbacks.MyContentCallback;
import com.melvero.mca.go.mycontents.types.MyContentType;
import com.melvero.mca.go.mylist.callback.TagOperationListener;
import com.melvero.mca.gvpclient.EpgTestSupport;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Add to and remove from my list (the detail's tag buttons), seen in My TV's wish list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyListTest {

    @Test
    public void addedMovieShowsInMyTvUntilRemoved() throws Exception {
        Application app = EpgTestSupport.signIn();
        Outcome added = new Outcome();
        GVPClient.signInTrustedDevice(app, new AddToTagCallback(ContentTagManager.getInstance(), added,
                TagType.FAVORITE, 101, ProductType.MOVIE, true));
        EpgTestSupport.await(() -> added.done);
        assertEquals("added FAVORITE", added.result);
        assertTrue(wishList(app).contains(101L));

        Outcome removed = new Outcome();
        GVPClient.signInTrustedDevice(app, new RemoveFromTagCallback(ContentTagManager.getInstance(), removed,
                TagType.FAVORITE, 101, ProductType.MOVIE));
        EpgTestSupport.await(() -> removed.done);
        assertEquals("removed FAVORITE", removed.result);
        assertFalse(wishList(app).contains(101L));
    }

    /** The ids in My TV's wish list, as its screen receives them. */
    private static List<Long> wishList(Application app) {
        final List<Long> ids = new ArrayList<>();
        final boolean[] loaded = {false};
        MyContentCallback<UserTag> screen = new MyContentCallback<UserTag>() {
            @Override
            public void onSectionLoaded(MyContentType type) {
            }

            @Override
            public void onItemsLoaded(MyContentType type, List<UserTag> items) {
                for (UserTag tag : items) {
                    ids.add(tag.taggedContentID);
                }
                loaded[0] = true;
            }

            @Override
            public MyContentType getContentType() {
                return MyContentType.WISHLIST;
            }

            @Override
            public void setContentType(MyContentType value) {
                loaded[0] = true;
            }
        };
        UserTagCache cache = UserTagCache.getInstance(app);
        int key = cache.registerCallback(screen);
        EpgTestSupport.await(() -> loaded[0]);
        cache.unregisterCallback(key);
        return ids;
    }

    private static final class Outcome implements TagOperationListener {
        String result;
        boolean done;

        @Override
        public void onItemAdded(TagType tagType, SimpleItem simpleItem) {
            result = "added " + tagType;
            done = true;
        }

        @Override
        public void onToggled(TagType tagType, Boolean untagged) {
            result = "removed " + tagType;
            done = true;
        }

        @Override
        public void onError(TagType tagType, int code) {
            result = "error " + code;
            done = true;
        }
    }
}
