// Stand-in for the B4A runtime's NotificationWrapper: a notification on its own channel that
// opens an activity when tapped.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    private Notification.Builder builder;

    public void Initialize2(int importance) {
        Context c = BA.applicationContext;
        String channelId = "channel_" + importance;
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel(channelId, B4AAppLabel(), importance));
        builder = new Notification.Builder(c, channelId);
        builder.setSmallIcon(c.getApplicationInfo().icon);
        setObject(builder.build());
    }

    private static String B4AAppLabel() {
        return anywheresoftware.b4a.keywords.B4AApplication.getLabelName();
    }

    /** The icon is a drawable resource of the app by name; "icon" is the app's own icon. */
    public void setIcon(String name) {
        Context c = BA.applicationContext;
        int id = c.getResources().getIdentifier(name, "drawable", c.getPackageName());
        builder.setSmallIcon(id != 0 ? id : c.getApplicationInfo().icon);
        setObject(builder.build());
    }

    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        Context c = BA.applicationContext;
        Intent i = new Intent(c, (Class<?>) activity);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        builder.setContentTitle(title).setContentText(body)
                .setContentIntent(PendingIntent.getActivity(c, 0, i, PendingIntent.FLAG_IMMUTABLE));
        setObject(builder.build());
    }
}
