// Stand-in for the B4A MQTT library's client (anywheresoftware.b4j.objects.MqttAsyncClientWrapper), handing on to Eclipse Paho.
package anywheresoftware.b4j.objects;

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

/** Paho calls back on its own threads; the events <prefix>_connected, _messagearrived and _disconnected are raised on the main thread. */
public class MqttAsyncClientWrapper {
	private MqttAsyncClient client;
	private BA ba;
	private String prefix;

	public void Initialize(BA ba, String prefix, String serverURI, String clientId) throws MqttException {
		this.ba = ba;
		this.prefix = prefix.toLowerCase(BA.cul);
		client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
		client.setCallback(new MqttCallback() {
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

	public void Connect2(Object options) throws MqttException {
		client.connect((MqttConnectOptions) options, null, new IMqttActionListener() {
			public void onSuccess(IMqttToken token) {
				raise("_connected", true);
			}
			public void onFailure(IMqttToken token, Throwable e) {
				ba.setLastException(e instanceof Exception ? (Exception) e : new Exception(e));
				raise("_connected", false);
			}
		});
	}

	public void Subscribe(String topic, int qos) throws MqttException {
		client.subscribe(topic, qos);
	}

	public void Publish2(String topic, byte[] payload, int qos, boolean retained) throws MqttException {
		client.publish(topic, payload, qos, retained);
	}

	/** Disconnects (waiting for it) and releases the client; Initialize makes a new one. */
	public void Close() throws MqttException {
		if (client.isConnected())
			client.disconnect().waitForCompletion();
		client.close();
	}

	private void raise(String event, Object... params) {
		ba.raiseEventFromDifferentThread(this, null, 0, prefix + event, false, params);
	}

	public static class MqttConnectOptionsWrapper {
		private final MqttConnectOptions options = new MqttConnectOptions();

		public void Initialize(String user, String password) {
			options.setUserName(user);
			options.setPassword(password.toCharArray());
		}

		public void SetLastWill(String topic, byte[] payload, int qos, boolean retained) {
			options.setWill(topic, payload, qos, retained);
		}

		public Object getObject() {
			return options;
		}
	}
}
