/*
 * Runs one Android screen that tells four addresses about calls received over UDP port 9999.
 * onCreate reads the four target addresses from the private file my_file.txt, writing defaults on
 * first run, into the edit fields and the static IP1 to IP4. It then starts two background
 * threads: StartUp pings each address, and ReceiveThread runs DataRecieve. DataRecieve reads
 * datagrams, picks a table from the second comma field, shows a call message and sends "led" to
 * that table's address. Background threads change views only through handler posts to the main
 * looper. onDestroy sets destroyed and closes receiveSocket so the receive loop ends.
 */
package com.lorreria.udp_test;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
	private static final String TAG = "udp_test";
	private static final String LOCAL_LOOPBACK_ADDR = "127.0.0.1";
	private static final String INVALID_ADDR = "0.0.0.0";
	private static final int PORT = 9999;

	/**
	 * Target addresses used by sendData and ping. onCreate replaces these defaults with the file's
	 * first four lines. They are static so the static ping and the worker threads read the same
	 * values.
	 */
	private static String IP1 = "172.20.0.11";
	private static String IP2 = "172.20.0.12";
	private static String IP3 = "172.20.0.13";
	private static String IP4 = "172.20.0.14";
    /**
     * Every write to these views from a worker thread is posted through handler, so it runs on the
     * main thread.
     */
    private static TextView ipText;
	private static TextView sensorText1;
	private static TextView sensorText2;
	private static TextView sensorText3;
	private static TextView sensorText4;

	private Button Button1;
	private Button Button2;
	private Button Button3;
	private Button Button4;
	private Button EditButton;

	private LinearLayout.LayoutParams buttonLayoutParams;
	private LinearLayout.LayoutParams textLayoutParams;
	private int buttonWidth;
	private int textWidth;
	private float scale;
	private TextView My_ip;
	public EditText Sub_ip1;
	public EditText Sub_ip2;
	public EditText Sub_ip3;
	public EditText Sub_ip4;

   static BufferedReader br = new BufferedReader(new InputStreamReader(System.in));

    /**
     * Latest datagram text for the first three targets. The step methods write these on worker
     * threads, and posted runnables read them later, so a view shows whatever value is current
     * when the runnable runs.
     */
    private String rcv1;
	private String rcv2;
	private String rcv3;

	private Timer mainTimer;					//タイマー用
	private MainTimerTask mainTimerTask;		//タイマタスククラス
	private Handler timeHandler;
    private boolean mp3flg;
	int mp3a,mp3b;

	SoundPool soundPool;
 	/**
 	 * Bound to the main looper. Each post queues a runnable there, so UI changes from the
 	 * background threads happen after onCreate returns and in the order they were posted.
 	 */
 	private final Handler handler = new Handler(Looper.getMainLooper());
 	int  mParent= LinearLayout.LayoutParams.MATCH_PARENT;
 	int wContent = LinearLayout.LayoutParams.WRAP_CONTENT;
	SocketAddress sockAddress;
	// Set and closed at onDestroy, so that DataRecieve ends and a recreated screen can bind 9999.
	private volatile boolean destroyed;
	private volatile DatagramSocket receiveSocket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ipText      = findViewById(R.id.ip);
        sensorText1 = findViewById(R.id.sensor_text1);
		sensorText2 = findViewById(R.id.sensor_text2);
		sensorText3 = findViewById(R.id.sensor_text3);
		sensorText4 = findViewById(R.id.sensor_text4);

        Button1 = findViewById(R.id.button1);
		Button1.setOnClickListener(new ButtonClick());
		Button2 = findViewById(R.id.button2);
		Button2.setOnClickListener(new ButtonClick());
		Button3 = findViewById(R.id.button3);
		Button3.setOnClickListener(new ButtonClick());
		Button4 = findViewById(R.id.button4);
		Button4.setOnClickListener(new ButtonClick());
		EditButton = findViewById(R.id.button_e);
		EditButton.setOnClickListener(new ButtonClick());
 		My_ip = findViewById(R.id.my_ip);

		Sub_ip1 = findViewById(R.id.sub_ip1);
		Sub_ip2 = findViewById(R.id.sub_ip2);
		Sub_ip3 = findViewById(R.id.sub_ip3);
		Sub_ip4 = findViewById(R.id.sub_ip4);

		WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo info = wm.getConnectionInfo();
		int ipAdr = info.getIpAddress();

		// getIpAddress puts the first octet in the low byte, so shifting by 0, 8, 16 and 24 gives
		// the octets in dotted order. Each octet is padded to two digits: the int 0x0100A8C0
		// prints as 192.168.00.01.
		String ip = String.format("MY IP Address : %02d.%02d.%02d.%02d",
				(ipAdr >> 0) & 0xFF,
				(ipAdr >> 8) & 0xFF,
				(ipAdr >> 16) & 0xFF,
				(ipAdr >> 24) & 0xFF);
		My_ip.setText(ip);

		// On first run, four default addresses are written one per line, so the read below finds a
		// file unless this write failed.
		File file = getFileStreamPath("my_file.txt");
		if (!file.exists()) {
			Log.e(TAG, "ファイルないよ");
			BufferedWriter bw = null;
			try {
				bw = new BufferedWriter(new OutputStreamWriter(
						openFileOutput("my_file.txt", Context.MODE_PRIVATE)));
				bw.write("172.20.0.11" + "\n" + "172.20.0.12" + "\n" + "172.20.0.13" + "\n" + "172.20.0.14");
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bw != null) {
					try {
						bw.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
			// Reads the lines in order into the edit fields and IP1 to IP4. Lines after the fourth
			// are logged but ignored. A file with fewer lines leaves the remaining IP fields at
			// their defaults and those edit fields unset.
			BufferedReader br = null;
			try {
				br = new BufferedReader(new InputStreamReader(
						openFileInput("my_file.txt")));
				String str;
				int cnt = 0;
				while ((str = br.readLine()) != null) {
					Log.e(TAG, str);
					if (cnt == 0) {
						Sub_ip1.setText(str);
						IP1 = str;
					} else if (cnt == 1) {
						Sub_ip2.setText(str);
						IP2 = str;
					} else if (cnt == 2) {
						Sub_ip3.setText(str);
						IP3 = str;
					} else if (cnt == 3) {
						Sub_ip4.setText(str);
						IP4 = str;
					}
					cnt++;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// The pings run on their own thread because each one blocks until the ping process
			// exits.
			StartUp thread = new StartUp();
			thread.start();
			// This runs before any of StartUp's posted texts. Those are queued on the main thread
			// and execute after onCreate returns, so they overwrite this empty text.
			ipText.setText("");

		mp3flg=false;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				//５．０未満であればSoundPoolクラスの旧メソッドを使
				//旧メソッドのパラメータの第1引数はチャンネル数（指定した数を超えて再生すると前にロードした音から再生されなくなる）
				//第3引数は音質を指定するが現在は効果なし
				soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
			} else {
				//５．０以上であればAudioAttributes.Builderクラスを使用
				//usageは音の再生方法（アラームなど）、contentTypeはコンテンツのタイプ（音楽など）を指定

				AudioAttributes attr = new AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_MEDIA)
						.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
						.build();
				//実際にSoundPoolをビルドする
				soundPool = new SoundPool.Builder()
						.setAudioAttributes(attr)
						.setMaxStreams(5)
						.build();
			}
			//soundPoolに音声をロードさせる（Context, リソースID、優先度（現在は1固定））
			mp3a = soundPool.load(this, R.raw.a, 1);
			// load returns the sound IDs that DataRecieve passes to play.
			mp3b = soundPool.load(this, R.raw.b, 1);

			// DataRecieve returns only after onDestroy, so it needs its own thread rather than
			// running inside onCreate.
			ReceiveThread  receiveThread =new ReceiveThread();
			receiveThread.start();

	}

	@Override
	protected void onDestroy() {
		// The flag is set before the close. The close makes a blocked receive throw, the finally
		// closes the socket, and the outer loop then sees the flag and returns.
		destroyed = true;
		if (receiveSocket != null) {
			receiveSocket.close();
		}
		super.onDestroy();
	}



	/**
	 * Runs step on the Timer's thread. Because step loops forever, the first run never returns.
	 */
	public class MainTimerTask extends TimerTask {
		@Override
		public void run() {

			step();

		}
	}

	/**
	 * Sends "led" to IP1, then binds 9999 with no timeout and shows every datagram in sensorText1.
	 * Any exception, such as a failed bind while another socket holds the port, closes the socket
	 * and restarts the loop with a fresh send.
	 */
	private void step1(){
		while(true) {
			sendData(IP1);
			try (DatagramSocket ds = new DatagramSocket(PORT)) {
				byte[] buffer = new byte[32];
				while (true) {
					DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
					ds.receive(dp);
					byte[] data = new byte[dp.getLength()];
					byte[] buffer2 = dp.getData();
					for (int i = 0; i < dp.getLength(); ++i)
						data[i] = buffer2[i];
					final String str = new String(data);
					Log.e(TAG, str);
					rcv1=	str;

					handler.post(new Runnable() {
						@Override
						public void run() {
							sensorText1.setText(rcv1);
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Same as step1 for IP2 and sensorText2, except for the 1000 ms timeout. After one second with
	 * no datagram, receive throws, the socket closes and the loop sends to IP2 again.
	 */
	private void step2(){
		while(true) {
			sendData(IP2);
			try (DatagramSocket ds = new DatagramSocket(PORT)) {
				ds.setSoTimeout(1000);
				byte[] buffer = new byte[32];
				while (true) {
					DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
					ds.receive(dp);

					byte[] data = new byte[dp.getLength()];
					byte[] buffer2 = dp.getData();
					for (int i = 0; i < dp.getLength(); ++i)
						data[i] = buffer2[i];
					final String str = new String(data);
					Log.e(TAG,str);
					rcv2=	str;

					handler.post(new Runnable() {
						@Override
						public void run() {
							sensorText2.setText(rcv2);
						}
					});

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same as step2 for IP3 and sensorText3.
	 */
	private void step3(){
		while(true) {
			sendData(IP3);
			try (DatagramSocket ds = new DatagramSocket(PORT)) {
				ds.setSoTimeout(1000);
				byte[] buffer = new byte[32];
				while (true) {
					DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
					ds.receive(dp);
					byte[] data = new byte[dp.getLength()];
					byte[] buffer2 = dp.getData();
					for (int i = 0; i < dp.getLength(); ++i)
						data[i] = buffer2[i];
					final String str = new String(data);
					Log.e(TAG, str);
					rcv3=	str;

					handler.post(new Runnable() {
						@Override
						public void run() {
							sensorText3.setText(rcv3);
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Chains the three addresses. It sends to IP1 and listens with a 1000 ms timeout, storing each
	 * datagram by its second field: "11" goes to rcv1, "12" to rcv2, "13" to rcv3. A timeout or
	 * error moves on to IP2, then to IP3. When the third listen also fails, all three values are
	 * posted to the views and the outer loop starts again at IP1.
	 */
	private void step(){

		while(true) {
			sendData(IP1);
			try (DatagramSocket ds = new DatagramSocket(PORT)) {
			ds.setSoTimeout(1000);
			byte[] buffer = new byte[32];
 					while (true) {
							DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
					//9999ポートからのパケットを受信
						ds.receive(dp);

						byte[] data = new byte[dp.getLength()];
						byte[] buffer2 = dp.getData();
						for (int i = 0; i < dp.getLength(); ++i)
							data[i] = buffer2[i];
						final String str = new String(data);
						// A datagram with no comma splits into one element, so txt[1] throws. That
						// is handled like a timeout and moves on to the next address.
						String[] txt = str.split(",");
						if (txt[1].equals("11")){
							rcv1 = str;
						}else if (txt[1].equals("12")){
							rcv2 = str;
						}else if (txt[1].equals("13")){
							rcv3 = str;
						}
						Log.e(TAG,str);
					}
			} catch (Exception e) {
					e.printStackTrace();
					sendData(IP2);
					try (DatagramSocket ds = new DatagramSocket(PORT)) {
						ds.setSoTimeout(1000);
						byte[] buffer = new byte[32];
						while (true) {
							DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
							//9999ポートからのパケットを受信
							ds.receive(dp);
							byte[] data = new byte[dp.getLength()];
							byte[] buffer2 = dp.getData();
							for (int i = 0; i < dp.getLength(); ++i)
								data[i] = buffer2[i];
							final String str = new String(data);
							String[] txt = str.split(",");
							if (txt[1].equals("11")){
								rcv1 = str;
							}else if (txt[1].equals("12")){
								rcv2 = str;
							}else if (txt[1].equals("13")){
								rcv3 = str;
							}
						}
					} catch (Exception e2) {
						e2.printStackTrace();
						sendData(IP3);
						try (DatagramSocket ds = new DatagramSocket(PORT)) {
							ds.setSoTimeout(1000);
							byte[] buffer = new byte[32];
							while (true) {
									DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
									ds.receive(dp);

									byte[] data = new byte[dp.getLength()];
									byte[] buffer2 = dp.getData();
									for (int i = 0; i < dp.getLength(); ++i)
										data[i] = buffer2[i];
									final String str = new String(data);
									String[] txt = str.split(",");
								if (txt[1].equals("11")){
									rcv1 = str;
								}else if (txt[1].equals("12")){
									rcv2 = str;
								}else if (txt[1].equals("13")){
									rcv3 = str;
								}
								Log.e(TAG,str);
 							}
						} catch (Exception e3) {
							e3.printStackTrace();
							handler.post(new Runnable() {
								@Override
								public void run() {
									sensorText1.setText(rcv1);
									sensorText2.setText(rcv2);
									sensorText3.setText(rcv3);
								}
							});
						}
					}
			}
		}
	}

	class ReceiveThread  extends Thread{
		 @Override
		public void run(){
			DataRecieve();
		}
	}
	/**
	 * Creates and schedules the task only once, to run at once and then every 3000 ms. mainTimer
	 * must be assigned before this is called.
	 */
	public void TimerStart() {
		if (mainTimerTask == null) {
			mainTimerTask = new MainTimerTask();
  			mainTimer.schedule(mainTimerTask, 0, 3000);
		}
	}
	/**
	 * Pings the four addresses one after another and posts each result. An unreachable address
	 * also disables its button. An exception from any ping skips the remaining checks and the
	 * final "受信待ち" text.
	 */
	class StartUp extends Thread {
		@Override
		public void run() {
			try {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ipText.setText("初期化中...");
				}
			});
			if(!ping(IP1)) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						sensorText1.setText("IP1:未接続");
						Button1.setEnabled(false);
					}
				});
			}else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						sensorText1.setText("IP1:接続OK");
					}
				});
			}
			if(!ping(IP2)) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						sensorText2.setText("IP2:未接続");
						Button2.setEnabled(false);
					}
				});
			}else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						sensorText2.setText("IP2:接続OK");
					}
				});
			}
			if(!ping(IP3)) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						sensorText3.setText("IP3:未接続");
						Button3.setEnabled(false);
					}
				});
			}else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						sensorText3.setText("IP3:接続OK");
					}
				});
			}
			if(!ping(IP4)) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						sensorText4.setText("IP4:未接続");
						Button4.setEnabled(false);
					}
				});
			}else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						sensorText4.setText("IP4:接続OK");
					}
				});
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					ipText.setText("受信待ち");
				}
			});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Runs on the main thread. Each sendData call starts its own thread, so this makes three
	 * separate sends. The label says OK whatever happens, since a UDP send gets no reply to check.
	 */
	private void sendButton1_Command() {
   		try {
			for (int i = 0; i < 3; i++) {
				sendData(IP1);
			}
			sensorText1.setText("IP1:接続OK");
			ipText.setText("受信待ち");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void sendButton2_Command() {
		try {
			for (int i = 0; i < 3; i++) {
				sendData(IP2);
			}
			sensorText2.setText("IP2:接続OK");
			ipText.setText("受信待ち");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void sendButton3_Command() {
		try {
			for (int i = 0; i < 3; i++) {
				sendData(IP3);
			}
			sensorText3.setText("IP3:接続OK");
			ipText.setText("受信待ち");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void sendButton4_Command() {
		try {
			for (int i = 0; i < 3; i++) {
				sendData(IP4);
			}
			sensorText4.setText("IP4:接続OK");
			ipText.setText("受信待ち");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the system ping with five echo requests and blocks until it exits. Exit code 0 counts
	 * as reachable. If exec throws, proc stays null, so exitValue throws to the caller, where
	 * StartUp catches it.
	 */
	public static boolean ping(String ip) {

		Runtime runtime = Runtime.getRuntime();
		Process proc    = null;
		try {
 			proc = runtime.exec("ping -c 5 " + ip);
			proc.waitFor();
 		} catch (Exception e) {
		}

		int exit = proc.exitValue();
		if(exit == 0){
			Log.e(TAG,	ip + " : あるよ");
			return true;
		}
		else{
			Log.e(TAG,	ip + " : ないよ");
			return false;
		}
	}
	/**
	 * One class serves all five buttons and picks the action by view ID. Any other ID does
	 * nothing.
	 */
	class ButtonClick  implements View.OnClickListener {
		// 受け取ったviewがどのボタンか IDで判定
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
				case R.id.button1:
					sendButton1_Command();
					break;
				case R.id.button2:
					sendButton2_Command();
					break;
				case R.id.button3:
					sendButton3_Command();
					break;
				case R.id.button4:
					sendButton4_Command();
					break;
				case R.id.button_e:
					file_write();
					break;
			}
		}
	}
	/**
	 * Overwrites my_file.txt with the four edit fields, one per line. IP1 to IP4 are not changed
	 * here, so the new addresses are used only from the next onCreate.
	 */
	private void file_write() {
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new OutputStreamWriter(
					openFileOutput("my_file.txt",Context.MODE_PRIVATE)
			));
			bw.write(Sub_ip1.getText() + "\n"+ Sub_ip2.getText() + "\n"+ Sub_ip3.getText() + "\n" + Sub_ip4.getText());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Send "led" to the given address on UDP port 9999, on a thread of its own: Android refuses
	 * network use on the main thread, where the buttons and the posted calls run.
	 */
	private void sendData(final String ipno) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				DatagramSocket sock = null;
				try{
					byte[] data = "led".getBytes("UTF-8");
					// An unbound socket gets a free local port, so sending never competes with the
					// receive socket bound to 9999.
					sock = new DatagramSocket();
					DatagramPacket packet = new DatagramPacket(data, data.length, new InetSocketAddress(ipno,PORT));
					sock.send(packet);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (sock != null) {
						sock.close();
					}
				}
			}
		}).start();
	}


	/**
	 * Receive one packet on port 9999; the returned string is always empty.
	 */
	private String recieveData(String ipno) {

		// Binds 9999 and blocks for one datagram, whose contents are discarded. While DataRecieve
		// holds the port, the bind throws and the exception is only printed.
		try  (DatagramSocket socket1 = new DatagramSocket(PORT)){
			byte[] buff = new byte[1024];
			DatagramPacket packet = new DatagramPacket(buff, buff.length);
			socket1.receive(packet);
 		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}



	/**
	 * Listens on port 9999 until onDestroy. Sound a is played before each wait. The second comma field "0"
	 * to "3" selects the table: "2" shows "3番 呼び出し!!" on sensorText3 and sends "led" to IP3. Other
	 * values are ignored. A datagram with no comma throws, which closes the socket in finally and
	 * reopens it on the next pass.
	 */
	public void DataRecieve()
	{
		DatagramSocket ds = null;
 		while(!destroyed) {
			try {
 					// A fresh socket is made on each outer pass. It is published in receiveSocket
 					// so onDestroy can close it from the main thread.
 					ds = new DatagramSocket(PORT);
					receiveSocket = ds;
					// Datagrams longer than 32 bytes are cut to 32, and getLength then reports 32.
					byte[] buffer = new byte[32];
					while (!destroyed) {
						Log.e(TAG,	"wait");
						mp3flg=true;
						soundPool.play(mp3a, 1.0f, 1.0f, 0, 0, 1);
						DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
						//9999ポートからのパケットを受信
						ds.receive(dp);
						// This prompt is posted for every datagram, including ones whose field
						// matches no table.
						handler.post(new Runnable() {
							@Override
							public void run() {
								ipText.setText("呼び出されたテーブル番号のボタンを押してください");
							}
						});

						// Only the received length is copied because the buffer is reused. Bytes
						// left from an earlier, longer datagram would otherwise follow the text.
						byte[] data = new byte[dp.getLength()];
						byte[] buffer2 = dp.getData();
						for (int i = 0; i < dp.getLength(); ++i)
							data[i] = buffer2[i];
						String str = new String(data);
						Log.e(TAG,	str);
						// txt is final so the posted runnables can read it. For "T,1,x", txt[1] is
						// "1", which selects the second table.
						final String[] txt = str.split(",");

						if(txt[1].equals("0")) {
 
							handler.post(new Runnable() {
								@Override
								public void run() {
									int num = Integer.parseInt(txt[1]);
									// The addition runs left to right before the concatenation, so
									// field "0" gives 0 + 1 = 1 and the text "1番 呼び出し!!".
									sensorText1.setText(num + 1 + "番 呼び出し!!");
									// Safe to call from the main thread because sendData does its
									// network work on a new thread.
									sendData(IP1);

								}
							});
						}else if(txt[1].equals("1")) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									int num = Integer.parseInt(txt[1]);
									sensorText2.setText(num +1 + "番 呼び出し!!");
 									sendData(IP2);
								}
							});
						}else if(txt[1].equals("2")) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									int num = Integer.parseInt(txt[1]);
									sensorText3.setText(num +1 + "番 呼び出し!!");
									sendData(IP3);
								}
							});
						}else if(txt[1].equals("3")) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									int num = Integer.parseInt(txt[1]);
									sensorText4.setText(num +1+ "番 呼び出し!!");
									sendData(IP4);
								}
							});
						}
					}

			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				// 次のループで同じポートを開き直せるようにソケットを閉じる
				if (ds != null) {
					ds.close();
				}
			}
		}

	}

 }
