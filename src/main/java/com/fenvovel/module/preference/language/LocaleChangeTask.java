/*
 * Carries out a language change through two requests, then commits it or rolls it back. Command
 * 4044001 stages the change: it copies offline data into the saved DAO and keeps the old header
 * country under titleTextId. It then writes the selected language into the header and starts a
 * resource sync and a "Navigation" settings request. The results and errors of those requests set
 * syncI18nStatus and syncCserverStatus, then call finishLocaleChanged2, which commits once both
 * are 1 or rolls back once either is 2. Requests that are StatisticsListener instances only log.
 * Command 4044002 rolls back without an event, and 4044003 reports whether the navigation worker
 * is alive.
 */
package com.fenvovel.module.preference.language;

import com.fenvovel.app.AppContext;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.data.dao.misc.ResourceImporter;
import com.fenvovel.data.dao.serverproxy.ServerAudioProxy;
import com.fenvovel.data.datatypes.mandatory.MandatoryHeader;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.ItemListListener;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.StatisticsListener;
import com.fenvovel.data.serverproxy.impl.TextListener;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.sync.SyncRequester;
import com.fenvovel.module.sync.apache.SyncManager;
import com.fenvovel.module.sync.apache.SyncObserver;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.nav.Navigation;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.util.BoxingCache;

import java.util.Vector;

final class LocaleChangeTask extends TransactionHandler implements LanguageConstants, SyncObserver {
	
	/**
	 * Reset to 0 by 4044001. Becomes 1 when a result arrives for an ItemListListener whose size2()
	 * is 1.
	 */
	private int syncI18nStatus;
	/**
	 * Reset to 0 by 4044001. Becomes 1 after a TextListener result and 2 after any non-statistics
	 * network or transaction error.
	 */
	private int syncCserverStatus;
	
	/**
	 * Makes finishLocaleChanged2 act at most once per change. Commit, rollback and 4044002 set it;
	 * only 4044001 clears it.
	 */
	private boolean finished;
	
	/**
	 * Undoes the staged change by clearing the saved DAO and restoring the header country that
	 * 4044001 stored under titleTextId. Callers save the mandatory data afterwards.
	 */
	private void saveLocale() {
		MiscDao.getInstance().getSavedDao().clearAll();
		MiscDao.getInstance().getMandatoryDao().mandatoryData.header.country = getString(titleTextId);
	}
	
	/**
	 * Decides on each callback, shown here as (i18n, cserver). (1,0) waits and (1,1) commits.
	 * (1,2) and (0,2) roll back, because the commit test needs both at 1 and the rollback test
	 * needs either at 2. (0,0) does nothing.
	 */
	private void finishLocaleChanged2() {
		if (!finished) {
			Log2.log(0, getClass().getName(), "---change locale---finishLocaleChanged(): syncI18nStatus = " 
					+ syncI18nStatus + ", syncCserverStatus = " + syncCserverStatus);
			
			if (syncI18nStatus > 0 || syncCserverStatus > 0) {
				
				// Commit order: apply the locale to the resources and the profile, persist the
				// session, the settings and the DAOs, re-import resources, then report statistics
				// and post 2044004.
				if (syncI18nStatus == 1 && syncCserverStatus == 1) {
					finished = true;
					
					String languageId = getString(SELECTED_LANGUAGE_CODE);
					
					ResourceManager.getInstance().setLocale(languageId);
					// the start that follows takes the user's language from the profile
					MiscDao.getInstance().getProfileDao().profile.user.locale = languageId;
					MiscDao.getInstance().getSession().save();
					MiscDao.getInstance().getSettings().putInt(9, getInt(DEFAULT_LANGUAGE_CODE));
					MiscDao.getInstance().getSettings().save();
					
					MiscDao.getInstance().getResourceDao().store.clear();
					
					MiscDao.getInstance().getSavedDao().saveAll();
					
					MiscDao.getInstance().getMandatoryDao().saveMandatoryData();
					
					ResourceImporter.getInstance().importResources();
					
					// The statistics proxy is handed this object, but its callbacks are recognised
					// as StatisticsListener and only log, so they never change the statuses.
					StatisticsListener proxy = ServerProxyFactory.createVersionProxy(null, AppContext.getInstance().getConfig(), this);
					MiscSettings prefDao = MiscDao.getInstance().getSettings();
					long uid = 0;
					// A null or non-numeric user id makes parseLong throw. The trace is printed
					// and 0 is sent as the uid.
					try {
						uid = Long.parseLong(MiscDao.getInstance().getSession().getUserId());
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
					String udid = MiscDao.getInstance().getBillingAccountDao().getDeviceId();
					proxy.recordStatWithParams(udid != null ? udid : "", uid, MiscDao.getInstance().getSettings().getAccountId());
					
					postModelEvent(2044004);
				}
				else if (syncI18nStatus == 2 || syncCserverStatus == 2){
					finished = true;
					// finished is already true, so any callback delivered after this point returns
					// without effect.
					SyncManager.getInstance().cancel();
					AppContext.getInstance().getConfig().cancelAll();
					
					saveLocale();
					
					MiscDao.getInstance().getMandatoryDao().saveMandatoryData();
					
					String errMsg = ResourceManager.getInstance().getStringSource().getString(80010, "preference");
					if (errMsg == null || errMsg.length() == 0) {
						errMsg = ResourceManager.getInstance().getStringSource().getString(5020, "common");
					}
					
					// The message is stored before 2001002 is posted, so the value is in place
					// when that event is handled.
					putValue(mvcId32, errMsg);
					
					postModelEvent(2001002);
					
				}
			}
		}
	}
	
	@Override
	protected final void handleCommand(int commandId) {
		switch (commandId) {
		case 4044001:
			finished = false;
			syncCserverStatus = 0;
			syncI18nStatus = 0;
			
			// The saved DAO now holds the staged copy. A commit writes it with saveAll, and a
			// rollback empties it with clearAll.
			ServerAudioProxy.copyState(MiscDao.getInstance().getOfflineDao(), MiscDao.getInstance().getSavedDao());
			MiscDao.getInstance().getSavedDao().setTitle("");
			MiscDao.getInstance().getSavedDao().setAudioInventory("");
			MiscDao.getInstance().getSavedDao().setBuildNumber("");
			MiscDao.getInstance().getSavedDao().setVersion("");
			MiscDao.getInstance().getSavedDao().setTag("");
			MiscDao.getInstance().getSavedDao().setDescription("");
			MiscDao.getInstance().getSavedDao().setOwner("");
			MiscDao.getInstance().getSavedDao().setSource("");
			
			Vector contentIds = new Vector();
			contentIds.addElement(BoxingCache.valueOf(3));
			contentIds.addElement(BoxingCache.valueOf(6));
			contentIds.addElement(BoxingCache.valueOf(5));
			contentIds.addElement(BoxingCache.valueOf(4));
			contentIds.addElement(BoxingCache.valueOf(8));
			contentIds.addElement(BoxingCache.valueOf(7));
			contentIds.addElement(BoxingCache.valueOf(11));
			
			
			MandatoryHeader mheader = MiscDao.getInstance().getMandatoryDao().mandatoryData.header;
			
			// The old country must be stored before the header is overwritten, because saveLocale
			// reads it back to undo the change.
			putValue(titleTextId, mheader.country);
			mheader.country = getString(SELECTED_LANGUAGE_CODE);
			SyncRequester.syncResources(contentIds, this, true);
			
			ServerProxyFactory.createSettingsProxy(null, AppContext.getInstance().getConfig(), this).requestFeature("Navigation");
			break;
		case 4044002:
			// Performs the same rollback as the error path but posts no message or event. finished
			// is set first, so callbacks that arrive later do nothing.
			finished = true;
			SyncManager.getInstance().cancel();
			AppContext.getInstance().getConfig().cancelAll();
			
			saveLocale();
			
			MiscDao.getInstance().getMandatoryDao().saveMandatoryData();
			
			MiscDao.getInstance().getSavedDao().clearAll();
			
			break;
		case 4044003:
			if (Navigation.getInstance().isWorkerAlive())
				postModelEvent(2044005);
			else
				postModelEvent(2044006);
			break;
		
		default:
			break;
		}
	}
	
	
	@Override
	public final void networkError(ProxyRequest proxyRequest, byte errorCode) {
		if (proxyRequest instanceof StatisticsListener) {
			Log2.log(0, getClass().getName(), "---change locale---uploadSettingData(): failed");
		}
		else {
			Log2.log(0, getClass().getName(), "---change locale---networkError()");
			// Any failure other than statistics counts against the settings side and leads to a
			// rollback through finishLocaleChanged2.
			syncCserverStatus = 2;
			finishLocaleChanged2();
		}
	}
	
	@Override
	public final void transactionError(ProxyRequest proxyRequest) {
		if (proxyRequest instanceof StatisticsListener) {
			Log2.log(0, getClass().getName(), "---change locale---uploadSettingData(): failed");
		}
		else {
			Log2.log(0, getClass().getName(), "---change locale---transactionError()");
			syncCserverStatus = 2;
			finishLocaleChanged2();
		}
	}
	

	@Override
	protected final void onTransactionResult(ProxyRequest proxyRequest, String path) {
		if (proxyRequest instanceof StatisticsListener) {
			Log2.log(0, getClass().getName(), "---change locale---uploadSettingData(): successful");
		}
		else {
			Log2.log(0, getClass().getName(), "---change locale---transactionFinishedDelegate()");
			// The resource sync succeeds with a list response whose size2() is 1, the settings
			// request with its reply; any other result leaves the statuses as they were.
			if (proxyRequest instanceof ItemListListener && ((ItemListListener)proxyRequest).size2() == 1) {
				syncI18nStatus = 1;
			} else if (proxyRequest instanceof TextListener) {
				syncCserverStatus = 1;
			}
			// Called even when neither status changed. In that case finishLocaleChanged2 returns
			// without acting.
			finishLocaleChanged2();
		}
	}
	
}
