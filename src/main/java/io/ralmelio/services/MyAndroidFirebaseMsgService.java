/*
 * Receives Firebase Cloud Messaging data messages and turns the "message" field of each one into a
 * system notification. onMessageReceived passes that text to createNotification, which builds an
 * auto-cancelling notification with the default sound that opens SplashActivity when tapped.
 */
package io.ralmelio.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.ralmelio.R;
import io.ralmelio.activities.SplashActivity;

import java.util.Random;

public class MyAndroidFirebaseMsgService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //Calling method to generate notification

        createNotification(remoteMessage.getData().get("message"));

    }

    //This method is only generating push notification
    private void createNotification(String notificationData) {
        Intent intent = new Intent(this, SplashActivity.class);
        // The id falls between 1000 and 9999, since nextInt(9000) gives 0 to 8999 and then 1000 is
        // added. It serves as both request code and notification id, so notifications stay
        // separate unless two draws match.
        int idForNotificationStack = new Random().nextInt(9000) + 1000;

        PendingIntent resultIntent = PendingIntent.getActivity(this, idForNotificationStack, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri notificationSoundURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mNotificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notification_logo)
                .setContentTitle("RalmeLio")
                .setAutoCancel(true)
                .setSound(notificationSoundURI)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationData + ""))
                .setContentText(notificationData + "")
                .setContentIntent(resultIntent);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A repeated id replaces the earlier notification instead of adding a new one.
        notificationManager.notify(idForNotificationStack, mNotificationBuilder.build());
    }

}
