/*
 * Backs the registry with the platform LocationManager and maps names to platform names and back
 * through ImageDownloadTask helpers. Platform providers are wrapped in AndroidLocationProvider.
 * The name "mviewer" falls back to a socket provider when it has no platform mapping.
 */
package com.fenvovel.location.android;

import android.content.Context;
import android.location.LocationManager;
import android.location.LocationProvider;

import com.fenvovel.cert.android.ImageDownloadTask;
import com.fenvovel.location.Criteria2;
import com.fenvovel.location.LocationProvider2;
import com.fenvovel.location.LocationProviderRegistry;

public class AndroidProviderRegistry extends LocationProviderRegistry
{
	protected Context context;

	public AndroidProviderRegistry(Context context)
	{
		this.context = context;
	}

	protected final LocationProvider2 selectProvider(Criteria2 criteria)
	{
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		String provider = ImageDownloadTask.fromAndroidProvider(locationManager.getBestProvider(
				ImageDownloadTask.toCriteria(criteria),true));
		// Going through getProvider caches the choice; a null or blank mapped name makes
		// getProvider throw IllegalArgumentException.
		return super.getProvider(provider);
	}

	protected LocationProvider2 createProvider(String name)
	{
		LocationProvider2 provider = null;
		String androidProvider = ImageDownloadTask.toAndroidProvider(name);
		if(androidProvider != null)
		{
			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			LocationProvider androidLp = locationManager
					.getProvider(androidProvider);
			provider = new AndroidLocationProvider(name, locationManager,
					androidLp);
		}
		
		// Reached only for names without a platform mapping, because the branch above always
		// builds a provider.
		if(provider == null && "mviewer".equals(name))
		{
			provider = new MViewerSocketProvider("mviewer");
		}
		return provider;
	}

	public final boolean isProviderAvailable(String name)
	{
		String androidProvider = ImageDownloadTask.toAndroidProvider(name);
		if(androidProvider != null)
		{
			try
			{
				LocationManager locationManager = (LocationManager) context
						.getSystemService(Context.LOCATION_SERVICE);
				LocationProvider provider = locationManager
						.getProvider(androidProvider);
				// True only when the name maps to a platform provider that the manager knows and
				// has enabled; any exception gives false.
				return (locationManager.isProviderEnabled(androidProvider)&& provider!=null);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return false;
	}
}
