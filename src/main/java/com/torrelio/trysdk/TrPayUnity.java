/*
 * Bridges a Unity game to the TrPay payment SDK. Unity calls InitTryPay with an app key and
 * channel, and WxPay, AliPay or CallPay with order fields; each pay method hands TrPay the order
 * and a listener. The listener shows TrPay's result text in a Toast, closes the pay view on
 * success, and reports the outcome to Unity through CallUnityOnPayResult. The current Unity
 * activity and UnitySendMessage are both reached by reflection on com.unity3d.player.UnityPlayer,
 * so no Unity classes are needed to compile.
 */
package com.torrelio.trysdk;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.base.bj.trpayjar.domain.TrPayResult;
import com.base.bj.trpayjar.listener.PayResultListener;
import com.base.bj.trpayjar.utils.TrPay;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TrPayUnity {

    /**
     * Cached from UnityPlayer.currentActivity after the first successful lookup; while the lookup
     * fails it stays null and is retried on the next call.
     */
    private Activity _unityActivity;
    /**
     * Reads the static field currentActivity, for which the argument to get is ignored. Reflection
     * errors are swallowed, so callers may receive null.
     */
    Activity getActivity() {
        if (_unityActivity == null) {
            try {

                Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");

                //这里使用的是简单方法，用getDeclaredField方法先获取一个Field对象，然后用Field对象的get方法直接获取Context对象
                _unityActivity = (Activity) classtype.getDeclaredField("currentActivity").get(classtype);

         } catch (ClassNotFoundException e) {

            } catch (IllegalAccessException e) {

            } catch (NoSuchFieldException e) {
            }
        }

        return _unityActivity;
    }

    /**
     * Invokes the static UnityPlayer.UnitySendMessage(object, method, message) and returns true
     * once the call is made. Any reflection failure is shown as a Toast with the exception message
     * and yields false.
     */
    boolean CallUnity(String GameObjectName ,String GameObjectFunName,String ResultStr ) {

        try {
            Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");
            Method sendMessageMethod = classtype.getMethod("UnitySendMessage", String.class,String.class,String.class);
            sendMessageMethod.invoke(classtype,GameObjectName,GameObjectFunName,ResultStr);
            return true;
        } catch (ClassNotFoundException e) {
            Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_LONG).show();
        } catch (NoSuchMethodException e) {
            Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_LONG).show();
        } catch (IllegalAccessException e) {
            Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_LONG).show();
        } catch (InvocationTargetException e) {
            Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
         return false;
    }

    /**
     * Joins the four fields with '|' and sends them to OnPayResult on the TrPayAgencyGo object.
     * Example: "A1", "Pay-Succeed", "100", "Gem" become "A1|Pay-Succeed|100|Gem". A '|' inside a
     * field shifts the fields the receiver sees, and a null field appears as "null".
     */
    public void  CallUnityOnPayResult ( String OutTradeNo,String ResultStr,String Amount,String TradeName ) {
        String ret ="";
        ret += OutTradeNo+"|";
        ret += ResultStr+"|";
        ret += Amount+"|";
        ret += TradeName;
        CallUnity("TrPayAgencyGo","OnPayResult", ret );
    }

    /**
     * Initializes TrPay's instance for the Unity activity with the app key and channel.
     */
    public void InitTryPay(String AppKey,String Channel)
    {
        TrPay trPay =TrPay.getInstance(getActivity());
        trPay.initPaySdk(AppKey, Channel);
    }

    /**
     * Hands the order to TrPay.callWxPay, with Total passed through unchanged as an int.
     */
    public void  WxPay(String TradeName, String OutTradeNo, int Total,String CallBackPrams,String NotifyURL,String UserID) {
        TrPay trPay =TrPay.getInstance(getActivity());
        trPay.callWxPay(TradeName, OutTradeNo, Total, CallBackPrams, NotifyURL, UserID, new PayResultListener() {

            @Override
            public void onPayFinish(Context context, String outTradeNo, int resultCode, String resultString, int payType, final Long amount, String TradeName) {
                // Only the success and failure codes are handled; any other code shows nothing and
                // sends nothing to Unity. On success the pay view is closed before Unity is
                // notified. The cast requires TrPay to pass an Activity as the context.
                if(resultCode== TrPayResult.RESULT_CODE_SUCC.getId()){//支付成功
                    TrPay.getInstance((Activity) context).closePayView();
                    Toast.makeText(getActivity(), resultString, Toast.LENGTH_LONG).show();
                    // amount is the Long that TrPay reports, not the Total passed in, so Unity
                    // receives the SDK's figure.
                    CallUnityOnPayResult(outTradeNo, "Pay-Succeed", amount.toString(), TradeName);
                }else if(resultCode== TrPayResult.RESULT_CODE_FAIL.getId()){//支付失败
                    Toast.makeText(getActivity(), resultString, Toast.LENGTH_LONG).show();
                    CallUnityOnPayResult(outTradeNo, "Pay-Failure", amount.toString(), TradeName);

                }
            }
        });
    }


    /**
     * Same flow as WxPay but through TrPay.callAlipay, with an identical listener.
     */
    public void  AliPay( String TradeName, String OutTradeNo, int Total,String CallBackPrams,String NotifyURL,String UserID) {
        TrPay trPay =TrPay.getInstance(getActivity());
        trPay.callAlipay(TradeName, OutTradeNo, Total, CallBackPrams, NotifyURL, UserID, new PayResultListener() {
            @Override
            public void onPayFinish(Context context, String outTradeNo, int resultCode, String resultString, int payType, final Long amount, String TradeName) {
                if(resultCode== TrPayResult.RESULT_CODE_SUCC.getId()){//支付成功
                    TrPay.getInstance((Activity) context).closePayView();
                    Toast.makeText(getActivity(), resultString, Toast.LENGTH_LONG).show();
                    CallUnityOnPayResult( outTradeNo, "Pay-Succeed", amount.toString(), TradeName );
                }else if(resultCode== TrPayResult.RESULT_CODE_FAIL.getId()){//支付失败
                    Toast.makeText(getActivity(), resultString, Toast.LENGTH_LONG).show();
                    CallUnityOnPayResult( outTradeNo, "Pay-Failure", amount.toString(), TradeName );
                }
            }
        });
    }
    /**
     * Same listener as WxPay, but the order goes to TrPay.callPay instead of a channel-specific
     * method.
     */
    public void  CallPay(String TradeName, String OutTradeNo, int Total,String CallBackPrams,String NotifyURL,String UserID) {
        TrPay trPay =TrPay.getInstance(getActivity());
        trPay.callPay(TradeName, OutTradeNo, Total, CallBackPrams, NotifyURL, UserID, new PayResultListener() {
            @Override
            public void onPayFinish(Context context, String outTradeNo, int resultCode, String resultString, int payType, final Long amount, String TradeName) {
                if(resultCode== TrPayResult.RESULT_CODE_SUCC.getId()){//支付成功
                    TrPay.getInstance((Activity) context).closePayView();
                    Toast.makeText(getActivity(), resultString, Toast.LENGTH_LONG).show();
                    CallUnityOnPayResult(outTradeNo, "Pay-Succeed", amount.toString(), TradeName);
                }else if(resultCode== TrPayResult.RESULT_CODE_FAIL.getId()){//支付失败
                    Toast.makeText(getActivity(), resultString, Toast.LENGTH_LONG).show();
                    CallUnityOnPayResult( outTradeNo, "Pay-Failure", amount.toString(), TradeName);
             }
            }
        });
    }

}
