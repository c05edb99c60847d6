// Stand-in for the B4X jMQTT library's MqttAsyncClientWrapper, handing on to Eclipse Paho. Events
// (<event>_Connected(success), _MessageArrived(topic, payload), _Disconnected) are raised on the
// main thread.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAsyncClientWrapper extends AbsObjectWrapper<MqttAsyncClient> {
    private BA ba;
    private String event;

    public void Initialize(BA ba, String eventName, String serverUri, String clientId) throws MqttException {
        this.ba = ba;
        this.event = eventName.toLowerCase(BA.cul);
        setObject(new MqttAsyncClient(serverUri, clientId, new MemoryPersistence()));
        getObject().setCallback(new MqttCallback() {
            public void connectionLost(Throwable cause) {
                raise("_disconnected");
            }

            public void messageArrived(String topic, MqttMessage message) {
                raise("_messagearrived", topic, message.getPayload());
            }

            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
    }

    private void raise(final String name, final Object... args) {
        BA.handler.post(() -> ba.raiseEvent(this, event + name, args));
    }

    public void Connect2(Object options) throws MqttException {
        getObject().connect((MqttConnectOptions) options, null, new IMqttActionListener() {
            public void onSuccess(IMqttToken token) {
                raise("_connected", true);
            }

            public void onFailure(IMqttToken token, Throwable e) {
                BA.handler.post(() -> {
                    ba.setLastException(e instanceof Exception ? (Exception) e : new Exception(e));
                    ba.raiseEvent(MqttAsyncClientWrapper.this, event + "_connected", false);
                });
            }
        });
    }

    public boolean getConnected() {
        return getObject() != null && getObject().isConnected();
    }

    public void Subscribe(String topic, int qos) throws MqttException {
        getObject().subscribe(topic, qos);
    }

    public void Publish2(String topic, byte[] payload, int qos, boolean retained) throws MqttException {
        getObject().publish(topic, payload, qos, retained);
    }

    /** Disconnects and closes the client; it is no longer initialized afterwards. */
    public void Close() throws MqttException {
        if (getObject() == null) {
            return;
        }
        if (getObject().isConnected()) {
            getObject().disconnectForcibly(1000);
            raise("_disconnected");
        }
        getObject().close();
        setObject(null);
    }

    public static class MqttConnectOptionsWrapper extends AbsObjectWrapper<MqttConnectOptions> {
        public void Initialize(String userName, String password) {
            MqttConnectOptions o = new MqttConnectOptions();
            o.setCleanSession(true);
            if (userName != null && userName.length() > 0) {
                o.setUserName(userName);
                o.setPassword(password.toCharArray());
            }
            setObject(o);
        }
    }
}
