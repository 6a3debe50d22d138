/*
 * Connects over Bluetooth RFCOMM to a paired card reader picked by device name, then runs a
 * command and reply exchange to read a card and split its text into fields. getDevice must succeed
 * first, since it sets the streams that ReadCard uses. ReadCard writes the find, select and read
 * commands in order, checks byte 9 of each reply, gathers a 1295-byte reply, decodes ten
 * fixed-width text fields and hands the raw reply to the reader SDK. Its outcome is left in
 * Readflage, and closeRes releases the streams and sockets. checkBuleTooth tells the user, by
 * Toast, when there is no adapter or it is switched off.
 */
package com.jalrolix.enterprise.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.ivsign.android.IDCReader.IDCReaderSDK;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public class BuleToothUtils {
	
	/**
	 * Static, so it is shared by all instances; each constructor call overwrites it, and it is
	 * null on a device without Bluetooth.
	 */
	static BluetoothAdapter myBluetoothAdapter = null;
	/**
	 * Reused by every step of ReadCard; 1500 bytes leaves room for the 1295-byte card reply.
	 */
	byte[] recData = new byte[1500];
	private InputStream mmInStream = null;
	private OutputStream mmOutStream = null;
	/**
	 * Result of the last ReadCard: 1 success, 6 SDK failure, -2 not connected, -3 find failed, -4
	 * select failed, -5 read failed or wrong length, -99 I/O error or interrupt, and also the
	 * start value.
	 */
	public int Readflage = -99;
	/**
	 * Fixed command frames written verbatim to the reader's output stream.
	 */
	private byte[] cmd_SAM = { (byte) 0xAA, (byte) 0xAA, (byte) 0xAA,
			(byte) 0x96, 0x69, 0x00, 0x03, 0x12, (byte) 0xFF, (byte) 0xEE };
	private byte[] cmd_find = { (byte) 0xAA, (byte) 0xAA, (byte) 0xAA,
			(byte) 0x96, 0x69, 0x00, 0x03, 0x20, 0x01, 0x22 };
	private byte[] cmd_selt = { (byte) 0xAA, (byte) 0xAA, (byte) 0xAA,
			(byte) 0x96, 0x69, 0x00, 0x03, 0x20, 0x02, 0x21 };
	private byte[] cmd_read = { (byte) 0xAA, (byte) 0xAA, (byte) 0xAA,
			(byte) 0x96, 0x69, 0x00, 0x03, 0x30, 0x01, 0x32 };
	private byte[] cmd_sleep = { (byte) 0xAA, (byte) 0xAA, (byte) 0xAA,
			(byte) 0x96, 0x69, 0x00, 0x02, 0x00, 0x02 };
	private byte[] cmd_weak = { (byte) 0xAA, (byte) 0xAA, (byte) 0xAA,
			(byte) 0x96, 0x69, 0x00, 0x02, 0x01, 0x03 };
	/**
	 * getDevice connects only to bonded devices whose name equals one of these exactly, case
	 * included.
	 */
	private String DEVICE_NAME1 = "CVR-100B";
	private String DEVICE_NAME2 = "IDCReader";
	private String DEVICE_NAME3 = "COM2";
	private String DEVICE_NAME4 = "BOLUTEK";
	private UUID MY_UUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * ReadCard returns this same array on every path after the connection check, so on failure it
	 * still holds the last successful read; callers must check Readflage first.
	 */
	private String[] decodeInfo = new String[10];
	private BluetoothServerSocket mBThServer = null;
	private BluetoothSocket mBTHSocket = null;
	
	private Context cxt;
	/**
	 * The context is used only to show Toasts in checkBuleTooth.
	 */
	public BuleToothUtils(Context cxt){
		myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		this.cxt = cxt;
	}
	
	public String[] ReadCard() {
		try {

			// Streams are set only by a successful getDevice, so without one the read stops here
			// with -2.
			if (mmInStream == null || mmOutStream == null) {
				Readflage = -2; // 设备未连接
				return null;
			}

			// Each step waits a fixed time for the reader to answer and then takes one read as the
			// whole reply.
			mmOutStream.write(cmd_find);
			Thread.sleep(200);
			mmInStream.read(recData);
			if ((recData[9] & 0xFF) == 0x9F) {
				mmOutStream.write(cmd_selt);
				Thread.sleep(200);
				int datalen = mmInStream.read(recData);
				if ((recData[9] & 0xFF) == 0x90) {
					mmOutStream.write(cmd_read);
					Thread.sleep(500);
					// Chunks land in tempData and are copied into recData from index 0, with flag
					// counting the bytes gathered so far.
					byte[] tempData = new byte[1500];
					datalen = 0;

					// If nothing is waiting after 500 ms, one more 500 ms wait is given; datalen
					// stays 0 when still nothing arrived.
					if (mmInStream.available() > 0) {
						datalen = mmInStream.read(tempData);
					} else {
						Thread.sleep(500);
						if (mmInStream.available() > 0) {
							datalen = mmInStream.read(tempData);
						}
					}

					int j;
					int flag = 0;
					// The read reply may arrive in two chunks. A first chunk shorter than 1294
					// bytes gets one more wait and read appended after it; a chunk that does not
					// arrive adds nothing.
					if (datalen < 1294) {
						for (j = 0; j < datalen; j++) {
							recData[flag] = tempData[j];
							flag++;
						}
						datalen = 0;
						Thread.sleep(500);
						if (mmInStream.available() > 0) {
							datalen = mmInStream.read(tempData);
						} else {
							Thread.sleep(500);
							if (mmInStream.available() > 0) {
								datalen = mmInStream.read(tempData);
							}
						}
						for (j = 0; j < datalen; j++) {
							recData[flag] = tempData[j];
							flag++;
						}
					} else {
						for (j = 0; j < datalen; j++) {
							recData[flag] = tempData[j];
							flag++;
						}
					}

					// Only an exact 1295-byte reply is accepted, e.g. chunks of 1000 then 295 give
					// flag 1295; 1000 then nothing gives 1000; a single 1294-byte chunk skips the
					// second read and stays 1294; both end in -5.
					if (flag == 1295) {
						if ((recData[9] & 0xFF) == 0x90) {
							byte[] dataBuf = new byte[256];
							// The text block is 256 bytes from offset 14, which is 128 UTF-16
							// characters and is why the last field ends at 128.
							int i, nStartPos = 14;

							for (i = 0; i < 256; i++) {
								dataBuf[i] = recData[i + nStartPos];
							}
							String TmpStr = new String(dataBuf, "UTF-16LE");
							// new String without a charset uses the platform default, so this
							// round trip leaves the text unchanged only when that default is
							// UTF-8, as on Android.
							String TmpStr1 = new String(
									TmpStr.getBytes("UTF-8"));
							// Fixed widths in characters: 15, 1, 2, 8, 35, 18, 15, 8, 8, 18,
							// adding up to 128.
							decodeInfo[0] = TmpStr1.substring(0, 15);
							decodeInfo[1] = TmpStr1.substring(15, 16);
							decodeInfo[2] = TmpStr1.substring(16, 18);
							decodeInfo[3] = TmpStr1.substring(18, 26);
							decodeInfo[4] = TmpStr1.substring(26, 61);
							decodeInfo[5] = TmpStr1.substring(61, 79);
							decodeInfo[6] = TmpStr1.substring(79, 94);
							decodeInfo[7] = TmpStr1.substring(94, 102);
							decodeInfo[8] = TmpStr1.substring(102, 110);
							decodeInfo[9] = TmpStr1.substring(110, 128);

							// Any value other than "1", blank included, becomes 女.
							if (decodeInfo[1].equals("1"))
								decodeInfo[1] = "男";
							else
								decodeInfo[1] = "女";
							// A code that is not a number falls to the catch and gives an empty
							// string; a numeric code outside the table also gives empty, from
							// decodeNation's default.
							try {
								int code = Integer
										.parseInt(decodeInfo[2]);
								decodeInfo[2] = decodeNation(code);
							} catch (Exception e) {
								decodeInfo[2] = "";
							}
							try {
								// unpack runs only after Init returns 0; only an unpack result of
								// 1 counts as success, and the text fields stay filled even when
								// the flag ends as 6.
								int ret = IDCReaderSDK.Init();
								if (ret == 0) {
									byte[] datawlt = new byte[1384];
									// SDK license data
									byte[] byLicData = { 0, 0, 0, 0, 0, 0, 0,
											0, 0, 0, 0, 0 };

									// Copies the 1295 reply bytes into the SDK's 1384-byte buffer
									// and leaves the rest zero.
									for (int x = 0; x < 1295; x++)
										datawlt[x] = recData[x];
									ret = IDCReaderSDK.unpack(datawlt,
											byLicData);
									if (ret == 1) {
										Readflage = 1;
									} else {
										Readflage = 6;
									}
								} else {
									Readflage = 6;
								}
							} catch (Exception e) {
								Readflage = 6;
							}

						} else
							Readflage = -5; // 读卡错误
					} else
						Readflage = -5;
				} else
					// 选卡错误
					Readflage = -4;
			} else
				// 寻卡错误
				Readflage = -3;

		} catch (IOException e) {
			Readflage = -99; // 连接出错
		} catch (InterruptedException e) {
			Readflage = -99;
		}
		return decodeInfo;

	}

	/**
	 * Connection failures are swallowed, leaving the streams null so ReadCard reports -2; if
	 * several paired devices match, each is tried in turn and the streams of the last success are
	 * kept.
	 */
	public void getDevice() {
		Set<BluetoothDevice> pairedDevices = myBluetoothAdapter
				.getBondedDevices();
		// If there are paired devices
		if (pairedDevices.size() > 0) {
			// Loop through paired devices
			for (BluetoothDevice device : pairedDevices) {
				System.out.println(device.getName());
				if (DEVICE_NAME1.equals(device.getName())
						|| DEVICE_NAME2.equals(device.getName())
						|| DEVICE_NAME3.equals(device.getName())
						|| DEVICE_NAME4.equals(device.getName())) {
					// Discovery still running slows a connection attempt, so it is stopped first.
					myBluetoothAdapter.cancelDiscovery();

					Intent discoverableIntent = new Intent(
							BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
					discoverableIntent.putExtra(
							BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 150);
					try {
						mBTHSocket = device
								.createRfcommSocketToServiceRecord(MY_UUID);
						// Build.VERSION.SDK is a string and is parsed here; from API 10 on, an
						// insecure RFCOMM socket is used, which needs no authenticated link.
						if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.GINGERBREAD_MR1) {
							mBTHSocket = device
									.createInsecureRfcommSocketToServiceRecord(MY_UUID);
						} else {
							mBTHSocket = device
									.createRfcommSocketToServiceRecord(MY_UUID);
						}

						mBThServer = myBluetoothAdapter
								.listenUsingRfcommWithServiceRecord(
										"myServerSocket", MY_UUID);
						// Blocks until connected or throws IOException, which leaves both streams
						// unset.
						mBTHSocket.connect();
						mmInStream = mBTHSocket.getInputStream();
						mmOutStream = mBTHSocket.getOutputStream();

					} catch (IOException e) {
					}
					if (mmInStream == null || mmInStream == null) {
					} else {
					}
				}
			}
		}
	}

	/**
	 * Codes 1 to 56, 97 and 98 map to names; any other code, 0 included, returns an empty string.
	 */
	public String decodeNation(int code) {
		String tempStr = "";
		switch (code) {
		case 1:
			tempStr = "汉";
			break;
		case 2:
			tempStr = "蒙古";
			break;
		case 3:
			tempStr = "回";
			break;
		case 4:
			tempStr = "藏";
			break;
		case 5:
			tempStr = "维吾尔";
			break;
		case 6:
			tempStr = "苗";
			break;
		case 7:
			tempStr = "彝";
			break;
		case 8:
			tempStr = "壮";
			break;
		case 9:
			tempStr = "布依";
			break;
		case 10:
			tempStr = "朝鲜";
			break;
		case 11:
			tempStr = "满";
			break;
		case 12:
			tempStr = "侗";
			break;
		case 13:
			tempStr = "瑶";
			break;
		case 14:
			tempStr = "白";
			break;
		case 15:
			tempStr = "土家";
			break;
		case 16:
			tempStr = "哈尼";
			break;
		case 17:
			tempStr = "哈萨克";
			break;
		case 18:
			tempStr = "傣";
			break;
		case 19:
			tempStr = "黎";
			break;
		case 20:
			tempStr = "傈僳";
			break;
		case 21:
			tempStr = "佤";
			break;
		case 22:
			tempStr = "畲";
			break;
		case 23:
			tempStr = "高山";
			break;
		case 24:
			tempStr = "拉祜";
			break;
		case 25:
			tempStr = "水";
			break;
		case 26:
			tempStr = "东乡";
			break;
		case 27:
			tempStr = "纳西";
			break;
		case 28:
			tempStr = "景颇";
			break;
		case 29:
			tempStr = "柯尔克孜";
			break;
		case 30:
			tempStr = "土";
			break;
		case 31:
			tempStr = "达斡尔";
			break;
		case 32:
			tempStr = "仫佬";
			break;
		case 33:
			tempStr = "羌";
			break;
		case 34:
			tempStr = "布朗";
			break;
		case 35:
			tempStr = "撒拉";
			break;
		case 36:
			tempStr = "毛南";
			break;
		case 37:
			tempStr = "仡佬";
			break;
		case 38:
			tempStr = "锡伯";
			break;
		case 39:
			tempStr = "阿昌";
			break;
		case 40:
			tempStr = "普米";
			break;
		case 41:
			tempStr = "塔吉克";
			break;
		case 42:
			tempStr = "怒";
			break;
		case 43:
			tempStr = "乌孜别克";
			break;
		case 44:
			tempStr = "俄罗斯";
			break;
		case 45:
			tempStr = "鄂温克";
			break;
		case 46:
			tempStr = "德昂";
			break;
		case 47:
			tempStr = "保安";
			break;
		case 48:
			tempStr = "裕固";
			break;
		case 49:
			tempStr = "京";
			break;
		case 50:
			tempStr = "塔塔尔";
			break;
		case 51:
			tempStr = "独龙";
			break;
		case 52:
			tempStr = "鄂伦春";
			break;
		case 53:
			tempStr = "赫哲";
			break;
		case 54:
			tempStr = "门巴";
			break;
		case 55:
			tempStr = "珞巴";
			break;
		case 56:
			tempStr = "基诺";
			break;
		case 97:
			tempStr = "其他";
			break;
		case 98:
			tempStr = "外国血统中国籍人士";
			break;
		default:
			tempStr = "";
		}
		return tempStr;
	}
	
	/**
	 * True only when an adapter exists and is enabled; any exception is swallowed and gives false
	 * with no message.
	 */
	public boolean checkBuleTooth(){
		boolean flag = false;
		try{
			if (myBluetoothAdapter == null) {
				Toast.makeText(cxt, "没有可用的蓝牙设备", Toast.LENGTH_LONG)
				.show();
			} else {
				if (!myBluetoothAdapter.isEnabled()) {
					// not enable
					Toast.makeText(cxt, "蓝牙设备未启用", Toast.LENGTH_LONG).show();
				} else {
					flag = true;
				}
			}
		}catch (Exception e) {
		}
		
		return flag;
	}
	
	/**
	 * Closes output, input, socket, then server; an IOException skips the rest. The references are
	 * not cleared, so a later ReadCard passes its null check and then ends with -99.
	 */
	public void closeRes() {
		try {
			if (mmOutStream != null)
				mmOutStream.close();
			if (mmInStream != null)
				mmInStream.close();

			if (mBTHSocket != null)
				mBTHSocket.close();
			if (mBThServer != null)
				mBThServer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
