package com.brirerix.android.crazyNumber2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Before
    public void clearStore() {
        GameStatusStore.getInstance().getPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @Test
    public void startWithNoSavedGameOpensTheMenu() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        assertTrue(activity.getSlidingMenu().isMenuShowing());
        ListView list = (ListView) activity.findViewById(R.id.menuListView);
        assertEquals(7, list.getAdapter().getCount());
    }
}
