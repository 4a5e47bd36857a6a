/*
 * Starts SyncDataService once and checks what it kept. Cities go to the ORMLite database;
 * dictionary values, the splash ad and the login background go through SpHelper. The test waits
 * until all of these are present, then reads each one back, including the splash image's local
 * file.
 */
package com.rallevel.homeplus.account;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.rallevel.homeplus.dao.DatabaseHelper;
import com.rallevel.homeplus.dao.city.CityDao;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.entity.others.LoginBgEntity;
import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.services.SyncDataService;
import com.rallevel.homepluslib.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.*;

/** A11: the background refresh keeps cities, dictionary values, the splash ad and the login background. */
@RunWith(RobolectricTestRunner.class)
public class SyncDataTest extends AccountTestSupport {

    @Test
    public void theRefreshKeepsWhatTheServerServes() throws Exception {
        // startCommand(0, 1) passes no flags and start id 1, as for a first start.
        Robolectric.buildService(SyncDataService.class).create().startCommand(0, 1);
        DatabaseHelper db = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        // One wait requires every output together, so no check below reads a part before it is
        // stored. The backend's seed must yield exactly four cities.
        assertTrue(waitFor(() -> SpHelper.getObject("splash_msg") != null && SpHelper.getObject("login_bg") != null
                && !SpHelper.getString("flex_key", "").isEmpty() && new CityDao(db).queryAll().size() == 4));

        assertEquals("广州", new CityDao(db).queryByCityCode("440100").cityname);
        List<FlexValuesEntity> flex = new FlexValuesDao(db).queryAll();
        // The dictionary entry is matched on both its superCode and its name.
        assertTrue(flex.stream().anyMatch(v -> "1009555".equals(v.superCode) && "本科".equals(v.name)));

        ChannelDataEntity.ChannelDataBean ad = (ChannelDataEntity.ChannelDataBean) SpHelper.getObject("splash_msg");
        assertEquals(host + "/img/splash.png", ad.getTypeImg());
        // A non-empty local file shows that the splash image itself was saved, not only its
        // address.
        assertTrue(new File(ad.getImgLocalFilePath()).length() > 0);
        assertEquals(host + "/img/login_bg.png", ((LoginBgEntity) SpHelper.getObject("login_bg")).getTypeImg());
    }
}
