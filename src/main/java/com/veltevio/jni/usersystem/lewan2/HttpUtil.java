/*
 * Runs on a worker thread, fetches a token-verification URL with an HTTP GET and reports the
 * outcome to a handler. verifyToken() reads the whole body, parses it as JSON and sets
 * UserSystem.tokenVerified from its success field. Each run sends exactly one message: what 2 when
 * success is true, and what 3 for anything else, including a non-200 status, a parse error or a
 * network exception.
 */
package com.veltevio.jni.usersystem.lewan2;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class HttpUtil implements Runnable{

	//联网验证token
		private Handler mHandler;
		private String url;
		public HttpUtil(String tokenUrl,Handler handler) {
			url = tokenUrl;
			mHandler = handler;
		}
		
		@Override
		public void run() {
			Log.d("TAG","pay sub thread run");
			verifyToken();
			Log.d("TAG","pay sub thread end");
		}

		private void verifyToken() {
			Log.d("TAG","getSubmitTimeAndPay");
			// Defaults to 3, so every failure path can send this same message unchanged.
			Message msg = new Message();
			msg.what = 3;
			try {
				 HttpClient client = new DefaultHttpClient();
                 HttpGet request = new HttpGet(url);
                 HttpResponse response = client.execute(request);
                 if (response.getStatusLine().getStatusCode() == 200) {
                	 Log.d("TAG","请求服务器端成功");
                      // 如果服务器成功地返回响应
                       BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));// 获得响应信息
                       StringBuffer string = new StringBuffer("");
                       String lineStr ;
                       while ((lineStr = in.readLine()) != null) {
                               // Lines are rejoined with newlines so the JSON parser sees the full
                               // body.
                               string.append(lineStr + "\n");
                       }
                       in.close();
                       Log.d("TAG","http result: "+string.toString());
                       JSONObject json = new JSONObject(string.toString());

                       // tokenVerified is written from the worker thread before the message is
                       // sent.
                       UserSystem.tokenVerified = json.getBoolean("success");
                       if(json.getBoolean("success")){
                             msg.what = 2;
                       }
                       // Sent whether success is true or false; the handler tells the two apart
                       // only by what.
                       mHandler.sendMessage(msg);
                       
                       Log.d("TAG","submit_time"+UserSystem.tokenVerified);
                 }else{	
                	 	Log.d("TAG","net error : "+response.getStatusLine().getStatusCode());
                         mHandler.sendMessage(msg);
                 }
                        
               } catch (Exception e) {

            	   Log.d("TAG","exception: "+e.getMessage());
			       mHandler.sendMessage(msg);
                   e.printStackTrace();
               }
			
		}
}
