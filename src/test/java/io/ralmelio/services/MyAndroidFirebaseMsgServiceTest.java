/*
 * Checks that the messaging service declared in the app manifest, given a data message, posts a
 * notification that carries the message text and opens SplashActivity when tapped. The service
 * class is looked up in the manifest by the Firebase messaging action rather than named directly.
 * It is built under Robolectric and fed a RemoteMessage, and the posted notification is then read
 * back from the shadow NotificationManager.
 */
package io.ralmelio.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import io.ralmelio.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAndroidFirebaseMsgServiceTest {

    @Test
    public void aMessagePostsItsTextInANotificationThatOpensSplash() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // If no service in this package handles the action, resolveService returns null and this
        // line throws NullPointerException.
        String registered = context.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0).serviceInfo.name;
        MyAndroidFirebaseMsgService service = Robolectric.buildService(
                Class.forName(registered).asSubclass(MyAndroidFirebaseMsgService.class)).create().get();
        Bundle data = new Bundle();
        data.putString("message", "New stock arrived");

        service.onMessageReceived(new RemoteMessage(data));

        // get(0) reads the first posted notification, so the test fails with
        // IndexOutOfBoundsException if none was posted.
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Service.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("New stock arrived", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
