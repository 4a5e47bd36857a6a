/*
 * Robolectric tests of enrolling, replacing and deleting the tenant's door-access face, run with a
 * shadow camera that hands over a plain JPEG. Before each test the tenant's face is deleted on the
 * server and the camera and storage permission groups are granted. takePicture drives the camera
 * screen through its surface callbacks and shutter and answers the intent for the finish screen.
 * savePhoto taps save there and waits for the screen started after the server answers. doorAccess
 * reopens the entrance screen to read the face state text. The tests walk enrolment, a replacement
 * that needs a reason and a review, a refused photo that is deleted, and the screens for a tenant
 * without access or with an expired login.
 */
package com.rallevel.homeplus.access;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.activity.mine.AgainTakePhotoActivity;
import com.rallevel.homeplus.ui.activity.mine.EntranceGuardActivity;
import com.rallevel.homeplus.ui.activity.mine.EntranceGuardFaceActivity;
import com.rallevel.homeplus.ui.activity.mine.LoginActivity;
import com.rallevel.homeplus.ui.activity.mine.TakePhotoActivity;
import com.rallevel.homeplus.ui.activity.mine.TakePhotoFinishActivity;
import com.rallevel.homeplus.ui.activity.mine.TakePhotoResultsActivity;
import com.rallevel.homepluslib.utils.SpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K2: enrol, replace and delete the face that opens the doors. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlainImageCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceAccessTest extends AccessSupport {

    /**
     * Session token of the tenant, used for direct server calls that set up a face state.
     */
    private String token;

    @Before
    public void tenantWithoutFace() throws Exception {
        token = tenant();
        // Deleting any face first makes every test start from the unverified state.
        post("/crm/wxAccess/control/deleteMyFace", "{}", token);
        // Permission groups granted on the shadow application before any camera or storage screen
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE);
    }

    /** The door-access screen once the server told it the face state. */
    private static Activity doorAccess() throws Exception {
        Activity guard = open(EntranceGuardActivity.class, null);
        // The waitFor result is ignored here; a timeout shows up as a failed assertion on the
        // state text in the caller.
        waitFor(() -> ((TextView) guard.findViewById(R.id.tv_isverify)).length() > 0);
        return guard;
    }

    private static String faceState(Activity guard) {
        return text(guard, R.id.tv_isverify);
    }

    /**
     * The camera screen: surface up, away to another app and back, shutter tapped once; answers the
     * start of the photo screen.
     */
    private static Intent takePicture(Intent capture) throws Exception {
        TakePhotoActivity camera = open(TakePhotoActivity.class, capture);
        // The fake holder of the shadow surface view is what the activity registered its callbacks
        // on.
        SurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(camera.findViewById(R.id.surfaceView))).getFakeSurfaceHolder();
        // Copied, so the loops below run over a fixed list even if the holder's own list changes
        // while callbacks run.
        List<SurfaceHolder.Callback> callbacks = new ArrayList<>(((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks());
        // The private camera field is read by reflection to check that the activity released the
        // camera.
        Field held = TakePhotoActivity.class.getDeclaredField("camera");
        held.setAccessible(true);
        surfaceUp(callbacks, holder);
        // Destroying the surface stands for another app coming to the front; the camera field must
        // be null afterwards.
        for (SurfaceHolder.Callback callback : callbacks) callback.surfaceDestroyed(holder);
        assertNull("the camera is let go while another app is up", held.get(camera));
        // The surface comes up again so the shutter has an open camera to take the picture with.
        surfaceUp(callbacks, holder);
        tap(camera.findViewById(R.id.control_button));
        // After one tap the shutter is disabled and the screen finishes, so one capture yields one
        // photo.
        assertFalse("the shutter can't take a second picture", camera.findViewById(R.id.control_button).isEnabled());
        assertTrue(camera.isFinishing());
        return next(camera, TakePhotoFinishActivity.class);
    }

    private static void surfaceUp(List<SurfaceHolder.Callback> callbacks, SurfaceHolder holder) {
        for (SurfaceHolder.Callback callback : callbacks) {
            callback.surfaceCreated(holder);
            // 320x240 matches the size of the picture the shadow camera produces.
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 320, 240);
        }
    }

    /** Saves the photo: uploaded, checked by the server; answers the screen started after that. */
    private static Intent savePhoto(Intent photo, Class<? extends Activity> expected) throws Exception {
        Activity finish = open(TakePhotoFinishActivity.class, photo);
        tap(finish.findViewById(R.id.iv_save));
        // Waits for the upload and the server check, then answers the intent that started the
        // expected screen.
        return nextAfterServer(finish, expected);
    }

    @Test
    public void enrolsMyFaceWithThePhoneCamera() throws Exception {
        Activity guard = doorAccess();
        // An empty title is shown instead of the entrance layout when the tenant has no door
        // access, so this checks that access exists.
        assertEquals(View.VISIBLE, guard.findViewById(R.id.ll_entrance).getVisibility());
        assertEquals("未验证", faceState(guard));
        click(guard, R.id.face_entrance);
        Activity face = open(EntranceGuardFaceActivity.class, next(guard, EntranceGuardFaceActivity.class));
        click(face, R.id.take_photo_btn);
        Intent photo = takePicture(next(face, TakePhotoActivity.class));

        Intent checked = savePhoto(photo, TakePhotoResultsActivity.class);
        // A successful check hands the result screen type "updateSuccess" and a picture path under
        // the stub host's files.
        assertEquals("updateSuccess", checked.getStringExtra("type"));
        assertTrue(checked.getStringExtra("picturePath").startsWith(host + "/files/"));
        Activity result = open(TakePhotoResultsActivity.class, checked);
        assertEquals(View.VISIBLE, result.findViewById(R.id.ry_success).getVisibility());
        click(result, R.id.bt_sure);
        // Confirming on the result screen closes it.
        assertTrue(waitFor(result::isFinishing));

        // A fresh entrance screen now reads the verified state from the server.
        assertEquals("已验证", faceState(doorAccess()));
    }

    @Test
    public void aNewPhotoOverMyFaceNeedsAReasonAndAReview() throws Exception {
        // Seeds an enrolled face by uploading, directly, a photo taken through the screens.
        post("/crm/wxAccess/control/uploadMyFace", "{\"url\":\"" + uploadedPicture() + "\"}", token);
        Activity guard = doorAccess();
        assertEquals("已验证", faceState(guard));
        click(guard, R.id.face_entrance);
        // With a face already verified, the entrance opens the result screen rather than the face
        // screen.
        Activity mine = open(TakePhotoResultsActivity.class, next(guard, TakePhotoResultsActivity.class));
        assertEquals("验证成功", text(mine, R.id.tv_success));
        click(mine, R.id.bt_again_takePhone);
        // Saving over an existing face leads to the reason screen, not to the result screen.
        Activity apply = open(AgainTakePhotoActivity.class, savePhoto(takePicture(next(mine, TakePhotoActivity.class)), AgainTakePhotoActivity.class));
        click(apply, R.id.bt_sure);
        // Submitting without a reason only shows the toast asking for one.
        assertEquals("请填写申请原因", toast());
        type(apply, R.id.et_reason, "换了发型");
        click(apply, R.id.bt_sure);
        Activity pending = open(TakePhotoResultsActivity.class, nextAfterServer(apply, TakePhotoResultsActivity.class));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.tv_is_check_title).getVisibility());
        // After the reason is sent the face waits for review, and the entrance shows the
        // under-review state.
        assertEquals("审核中", faceState(doorAccess()));
    }

    @Test
    public void aRefusedPhotoShowsWhyAndCanBeDeleted() throws Exception {
        String picture = uploadedPicture();
        post("/crm/wxAccess/control/uploadMyFace", "{\"url\":\"" + picture + "\"}", token);
        // A second upload with applyReason makes a replacement request, which the backend then
        // refuses with a reason.
        post("/crm/wxAccess/control/uploadMyFace", "{\"url\":\"" + picture + "\",\"applyReason\":\"换了眼镜\"}", token);
        backend.access.reviewFace("13800000000", false, "照片不清晰");

        Activity guard = doorAccess();
        assertEquals("验证失败", faceState(guard));
        click(guard, R.id.face_entrance);
        Activity refused = open(TakePhotoResultsActivity.class, next(guard, TakePhotoResultsActivity.class));
        // The refused photo shows the failure layout with the server's reason.
        assertEquals(View.VISIBLE, refused.findViewById(R.id.ry_takePhone_fail).getVisibility());
        assertEquals("验证失败", text(refused, R.id.tv_fail));
        assertEquals("照片不清晰", text(refused, R.id.tv_fail_reason));
        click(refused, R.id.bt_delect);
        // Delete asks for confirmation in a dialog before anything is sent.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm));
        assertTrue(waitFor(refused::isFinishing));
        // Deleting a refused face takes the state back to unverified.
        assertEquals("未验证", faceState(doorAccess()));
    }

    @Test
    public void withoutDoorAccessOrWithAnExpiredLoginNothingIsShown() throws Exception {
        newTenant();
        Activity guard = open(EntranceGuardActivity.class, null);
        // The wait result is ignored; the assertion that the entrance is GONE is the check.
        waitFor(() -> guard.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, guard.findViewById(R.id.ll_entrance).getVisibility());

        // A token the server does not accept must send the app to the login screen after the first
        // answer.
        SpHelper.putString(SpHelper.loginTokenKey, "expired");
        Activity expired = open(EntranceGuardActivity.class, null);
        nextAfterServer(expired, LoginActivity.class);
    }

    /** A photo taken and saved through the screens (uploaded, checked); answers its address. */
    private static String uploadedPicture() throws Exception {
        // Starts the camera with an empty intent, as no screen opened it, and answers the picture
        // path of the checked photo.
        return savePhoto(takePicture(new Intent()), TakePhotoResultsActivity.class).getStringExtra("picturePath");
    }
}
