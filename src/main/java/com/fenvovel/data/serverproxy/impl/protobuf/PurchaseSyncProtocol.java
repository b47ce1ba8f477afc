/*
 * Synchronizes the user's purchase state with the server through one protobuf exchange of type
 * "SyncPurchased". requestFeature sends an app code, and addRequestParams wraps it in an
 * AppCodeRequest. parseResponse applies the UserAuthResponse: it updates the stored need-purchase
 * flag, the account region, the billing id, the feature map and the purchased map names held
 * through MiscDao. It also records whether the server asked for a new login, a flag kept between
 * calls and exposed through isReady.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.BillingAccountDao;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.TextListener;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.AppCodeRequest;
import com.fenvovel.j2me.framework.protocol.AppCodeRequestBuilder;
import com.fenvovel.j2me.framework.protocol.KeyValuePair;
import com.fenvovel.j2me.framework.protocol.UserAuthResponse;
import com.fenvovel.logger.Log2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * 同步购买信息
 */
public final class PurchaseSyncProtocol
        extends ProtobufServerProxy 
    implements TextListener {

    /** 是否需要重新登入. */
    private boolean needReLogin = false;

    /**
     * 构造函数
     */
    public PurchaseSyncProtocol(Url url, RetryConfig rc, ProxyListener proxyListener) {
        super(url, rc, proxyListener);
    }

    /**
     * 将产品特性存入到内容中
     *
     * @param purchasedProducts 已购买的特性列表
     */
    private static void storeFeatureNames(HashMap purchasedProducts) {
        String[] feature;
        String key;
        // When MAP_quanguo is absent or false, only keys whose value is true are kept; otherwise
        // every other key is kept, whatever its value.
        Object influenceSurfaceValue = purchasedProducts.get("MAP_quanguo");
        int featureLen = 0;
        if (influenceSurfaceValue == null || !(Boolean) influenceSurfaceValue) {
            // Result order follows HashMap iteration and is unspecified.
            Iterator iter = purchasedProducts.entrySet().iterator();
            String[] allFeatures = new String[purchasedProducts.size()];
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                key = (String) entry.getKey();
                boolean val = (Boolean) entry.getValue();
                if (val) {
                    // Cuts off the first four characters, the length of "MAP_", so any key shorter
                    // than that makes substring throw. Example: {MAP_beijing=true,
                    // MAP_tianjin=false} yields ["beijing"].
                    allFeatures[featureLen] = key.substring("MAP_".length());
                    featureLen++;
                }
            }
            if (featureLen > 0) {
                feature = new String[featureLen];
                System.arraycopy(allFeatures, 0, feature, 0, featureLen);
            } else {
                // When no entry is true, null is stored as the feature names.
                feature = null;
            }
        } else {
            // The flag is removed from the caller's map before copying. The array keeps the
            // remaining map size, so any further key containing quanguo is skipped and leaves a
            // null slot at the end. Example: {MAP_quanguo=true, MAP_a=false} yields ["a"].
            purchasedProducts.remove("MAP_quanguo");
            Iterator iter = purchasedProducts.entrySet().iterator();
            int mItemLen = purchasedProducts.size();
            feature = new String[mItemLen];
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                key = (String) entry.getKey();
                if (key.indexOf("quanguo") == -1) {
                    feature[featureLen] = key.substring("MAP_".length());
                    featureLen++;
                }
            }
        }
        ((MiscDao) MiscDao.getInstance()).getSettings().setFeatureNames(feature);
        ((MiscDao) MiscDao.getInstance()).getSettings().save();
    }

    @Override
    protected final int parseResponse(TypedBuffer tb) throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b {
        if ("SyncPurchased".equals(tb.objectType)) {
            UserAuthResponse resp = UserAuthResponse.parseFrom(tb.bufferData);
            status = resp.getStatus();
            message = resp.getErrorMessage();
            // Read from every SyncPurchased reply, so isReady reflects the latest one.
            needReLogin = resp.getNeedReLogin();
            
            // 需购买状态变化时写入记录
            if (resp.getHasNeedPurchase()) {
                Log2.log(0, getClass().getName(), 
                         "ACT_SYNC_PURCHASE -- resp.getNeedPurchase(): "+resp.getNeedPurchase());
                BillingAccountDao billingDao = ((MiscDao) MiscDao.getInstance()).getBillingAccountDao();
                boolean needPurchase = resp.getNeedPurchase();
                // The flag is written as the text true or false under record key 20007, and only
                // when it differs from the current DAO value and the store exists.
                if (needPurchase != billingDao.isNeedPurchase() && billingDao.store != null) {
                    billingDao.store.put(20007, ("" + needPurchase).getBytes());
                }
            }
            
            // 更新dao里当前用户类型
            if (resp.getHasAccountType()) {
                String type = resp.getAccountType();
                // A null or blank account type leaves the region unchanged.
                if (null != type && type.trim().length() > 0) {
                    MiscDao.getInstance().getSession().profile.settings.region = type;
                }
            } 
            
            if (resp.getHasSocCode()) {
                Log2.log(0, getClass().getName(), 
                         "ACT_SYNC_PURCHASE -- resp.getSocCodeOfCurrentProduct(): "
                         + resp.getSocCodeOfCurrentProduct());
                // The billing id is committed at once, separately from the settings saves below.
                MiscDao.getInstance().getBillingAccountDao().
                    setBillingId(resp.getSocCodeOfCurrentProduct());
               MiscDao.getInstance().getBillingAccountDao().commitChanges();
            }

            Log2.log(0, getClass().getName(), "ACT_SYNC_PURCHASE -- status: " + status);
            Log2.log(0, getClass().getName(), "ACT_SYNC_PURCHASE -- resp.hasNeedPurchase(): " + resp.getHasNeedPurchase());
            Log2.log(0, getClass().getName(), "ACT_SYNC_PURCHASE -- resp.hasAccountType(): " + resp.getHasAccountType());
            Log2.log(0, getClass().getName(), "ACT_SYNC_PURCHASE -- resp.getNeedReLogin(): " + resp.getNeedReLogin());
            
            // Feature and purchase lists are applied only on status 0; the need-purchase flag,
            // account type and billing id above are applied whatever the status.
            if (status == 0) {
                // 更新产品特性列表, 从KeyValue中获取特性列表
                Vector featureList = resp.getFeatureList();
                int fSize = featureList.size();
                StringMap map = new StringMap();
                // An empty feature list leaves the saved features untouched. Pairs without a key
                // are logged but not stored.
                if (fSize > 0) {                    
                    for (int i = 0; i < fSize; i++) {
                        KeyValuePair kvp = (KeyValuePair) featureList.elementAt(i);
                        if (kvp.hasKey()) {
                            map.put(kvp.getKey(), kvp.getValue());
                        }
                        Log2.log(0, getClass().getName(), " ACT_SYNC_PURCHASE -- i: " + i + " feature(Key, Value): (" + kvp.getKey() + " , " + kvp.getValue() + " )");
                    }                   
                    ((MiscDao) MiscDao.getInstance()).getSettings().setFeatures(map);
                    ((MiscDao) MiscDao.getInstance()).getSettings().save();
                }

                // 保存已购买的产品属性
                Vector purchasedItems = resp.getPurchasedItems();
                int purchasedSize = purchasedItems.size();
                if (purchasedSize > 0) {
                    HashMap purchasedProducts = new HashMap();
                    for (int i = 0; i < purchasedSize; i++) {
                        KeyValuePair kvp = (KeyValuePair) purchasedItems.elementAt(i);
                        if (kvp.hasKey()) {
                            // parseBoolean gives true only for the text true, ignoring case, so
                            // any other value, null included, counts as not purchased.
                            purchasedProducts.put(kvp.getKey(), Boolean.parseBoolean(kvp.getValue()));
                        }
                    }

                    storeFeatureNames(purchasedProducts);
                }
            }
            // 需要重新登入时通知监听者
            if (needReLogin && proxyListener != null) {
                proxyListener.transactionFinished(this, tb.objectType);
            }
        }
        return status;
    }

    @Override
    public final void requestFeature(String address) {
        try {
            String params = address;
            // A null address is sent as an empty app code.
            if (params == null) {
                params = "";
            }

            ProtoFieldSizer lrpi = new ProtoFieldSizer("SyncPurchased",
                                                        this);
            lrpi.items = new Vector();
            lrpi.items.addElement(params);
            sendRequest(createRequestNode2(lrpi), "SyncPurchased");
        } catch (Exception e) {
            // Failures are printed and reported to the listener as network error code 12.
            e.printStackTrace();
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    protected final void addRequestParams(Vector analyzer, ProtoFieldSizer node) throws UnsupportedEncodingException {
        if ("SyncPurchased".equals(node.key)) {
            // The app code must be the first item; a null or empty item list throws
            // IllegalArgumentException.
            if (node.items == null || node.items.size() <= 0) {
                throw new IllegalArgumentException("request params is null or size is wrong.");
            }

            Object appCodeObj = node.items.elementAt(0);

            AppCodeRequestBuilder builder = AppCodeRequest.newBuilder();
            builder.appCode = (String) appCodeObj;
            builder.hasAppCode = true;
            AppCodeRequest request = new AppCodeRequest(builder);

            TypedBuffer tb = new TypedBuffer();
            tb.bufferData = request.toByteArray();
            tb.objectType = "SyncPurchased";
            analyzer.addElement(tb);
        }
    }

    /**
     * True when the latest SyncPurchased reply asked for a new login, and false before any reply.
     */
    @Override
    public final boolean isReady() {
        return needReLogin;
    }
}
