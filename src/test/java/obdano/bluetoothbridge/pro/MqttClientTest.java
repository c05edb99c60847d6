/*
 * Checks the MQTT client task against a local broker from both sides. A peer client subscribed to
 * the publish topic records what the app sends. The app is first pointed at a free port with no
 * broker, which must raise the connect error dialog. It is then pointed at port 1883 with a
 * subscribe topic. A message the peer publishes on that topic must reach the bridge, and data sent
 * by device A must arrive at the peer.
 */
package obdano.bluetoothbridge.pro;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Needs the MQTT broker on 127.0.0.1:1883 (.ci/run starts Debian's mosquitto). */
@RunWith(RobolectricTestRunner.class)
public class MqttClientTest {
    @Test
    public void clientSubscribesPublishesAndBridgesMessages() throws Exception {
        // MemoryPersistence keeps the peer's session state in memory instead of in files.
        MqttClient peer = new MqttClient("tcp://127.0.0.1:1883", "test-peer", new MemoryPersistence());
        peer.connect();
        ArrayBlockingQueue<String> received = new ArrayBlockingQueue<>(10);
        // The callback runs on a Paho thread, so a blocking queue hands each message over to the
        // test thread.
        peer.subscribe("bridge/out", 0, (topic, msg) -> received.add(new String(msg.getPayload(), StandardCharsets.UTF_8)));
        try {
            Host host = new Host();
            host.launch();
            // Item 7 of the task list is the MQTT client task.
            cv_mqttclient view = (cv_mqttclient) ConnectChainTest.selectTask(host, 0, 7);
            view._edtxt_host.setText((CharSequence) "127.0.0.1");
            // no broker on this port
            view._edtxt_port.setText((CharSequence) String.valueOf(ConnectChainTest.freePort()));
            view._edtxt_clientid.setText((CharSequence) "bridge-under-test");
            view._edtxt_publishtopic.setText((CharSequence) "bridge/out");
            main.mostCurrent._view_activationpage._btn_activate.getObject().performClick();
            host.run(1500);
            // Only the latest dialog is checked, so this assertion must come before anything else
            // opens a dialog.
            assertEquals("Can`t connect to broker",
                    String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
            // The second attempt uses port 1883 and adds the subscribe topic that the peer
            // publishes to.
            view._edtxt_port.setText((CharSequence) "1883");
            view._edtxt_clientid.setText((CharSequence) "bridge-under-test");
            view._edtxt_publishtopic.setText((CharSequence) "bridge/out");
            view._edtxt_subscribetopic.setText((CharSequence) "bridge/in");
            main.mostCurrent._view_activationpage._btn_activate.getObject().performClick();
            host.run(1500);
            t_device a = (t_device) starter._bridge._lst_devices.Get(0);
            assertTrue(a._core._devicename, a._core._devicename.startsWith("MQTT Client"));

            peer.publish("bridge/in", "hello bridge".getBytes(StandardCharsets.UTF_8), 0, false);
            host.run(800);
            // Device B has no task here, so this log line shows the broker message being handed on
            // toward B.
            assertTrue(Host.log(), Host.log().contains("Calling Send_Data on nullDevice B"));

            // _senddata is called directly on device A, so the data is published on bridge/out
            // without coming from another device.
            a._senddata("to broker".getBytes(StandardCharsets.UTF_8));
            host.run(500);
            // poll waits up to five seconds and returns null on timeout, which fails the
            // assertion.
            assertEquals("to broker", received.poll(5, TimeUnit.SECONDS));
        } finally {
            // The peer is disconnected and closed even when an assertion fails.
            peer.disconnect();
            peer.close();
        }
    }
}
