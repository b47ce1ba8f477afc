/*
 * Shows a traffic incident on the map as a screen annotation. The constructor picks an icon by
 * incident type to size the widget and its hit rectangle, and scales the incident's integer
 * coordinates to degrees. On refresh the base class paints the icon into a transparent image
 * shared through the small cache, then addAnnotationToView places it at the incident's position on
 * layer 33. Clicks are debounced to one action message per 300 ms, sent to the action listener.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapManager;
import com.fenvovel.data.cache.CacheManager;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.datatypes.traffic.TrafficEvent;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.PointerEvent;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.IconResources;

public final class IncidentPopupAnnotation extends AnnotationOverlay implements AnnotatedWidget
{
	/**
	 * Copied into each instance's layer in the constructor; getAnnotationType returns that layer.
	 */
	private static int defaultLayer = 33;
	/**
	 * Starts at 0, so the first click always passes the 300 ms check.
	 */
	private long lastClickTime;
	/**
	 * Screen annotation id from the engine, separate from the graphic id the base class keeps.
	 */
	private long annotationId2;
	private int layer;
	private int imageWidth;
	private int imageHeight;

	private double latitude;
	private double longitude;

	private int incidentType = -1;
	private Rect2 hitRect;
	private int displayWidth;
	private int displayHeight;

	public IncidentPopupAnnotation(int id, TrafficEvent incident)
	{
		super(id);
		// With a null icon the sizes stay 0, the hit rectangle is empty, and createGraphic returns
		// null, so a refresh registers nothing.
		Image image = getIncidentImage(incident.getType());
		if(image != null){
			imageWidth = image.getWidth();
			imageHeight = image.getHeight();
		}
		displayHeight = imageHeight;
		displayWidth = imageWidth;     
		hitRect = new Rect2(0, 0, imageWidth, imageHeight);

		// Coordinates arrive scaled by 100000: 4012345 becomes 40.12345 degrees.
		this.latitude = incident.getLat() / 100000.0;
		this.longitude = incident.getLon() / 100000.0;
		
		this.incidentType = incident.getType();
		this.layer = defaultLayer;
	}


	private static Image getIncidentImage(int incidentType)
	{
		Image image;
		// Types 8 and 9 share one icon; any type not listed, such as 4 or a negative value, gets
		// the default icon.
		switch (incidentType)
		{
			case 1:
				image = IconResources.incidentIcon1.getImage();
				break;
			case 2:
				image = IconResources.incidentIcon2.getImage();
				break;
			case 3:
				image = IconResources.incidentIcon3.getImage();
				break;
			case 7:
				image = IconResources.incidentIcon7.getImage();
				break;
			case 8:
			case 9:
				image = IconResources.incidentIcon8And9.getImage();
				break;
			case 10:
				image = IconResources.incidentIcon10.getImage();
				break;
			case 11:
				image = IconResources.incidentIcon11.getImage();
				break;
			case 12:
				image = IconResources.incidentIcon12.getImage();
				break;
			case 13:
				image = IconResources.incidentIcon13.getImage();
				break;
				
			default:
				image = IconResources.incidentIconDefault.getImage();
				break;
		}
		return image;
	}

	@Override
	protected final long addAnnotationToView(long viewId, long annotationId)
	{
		annotationId2 = MapManager.getInstance().getEngine().addScreenAnnotation(viewId, 
				layer,
				annotationId,
				latitude,
				longitude,
				0.0,"screen_annotations.incident_screen_annotation", "");
		return annotationId2;
	}


	@Override
	protected final boolean onEvent(CoreMessage message)
	{
		// Only messages of type 3 are inspected: action 0 and 1 give false, action 4 gives true,
		// and every other action or message type gives true.
		if (message.type == 3)
		{
			PointerEvent event = message.pointerEvent;
			switch (event.action)
			{
				case 0:
					int x = event.xs[0];
					int y = event.ys[0];
					System.currentTimeMillis();
					return false;
				case 1:
					return false;
				case 4:
					return true;
				default:
					break;
			}
		}
		return true;
	}
	
	@Override
	protected final void paint(Graphics g)
	{
		// Draws the icon at the hit rectangle's top-left corner, which the constructor sets to
		// 0,0.
		g.drawImage2(getIncidentImage(incidentType), hitRect.left, hitRect.top, 20);
	}
	
	@Override
	public final boolean onPress(int xPercent, int yPercent)
	{
		System.currentTimeMillis();
		return false;
	}

	@Override
	public final boolean onClick(int xPercent, int yPercent)
	{
		// guarantee a single click message 
		if (System.currentTimeMillis() - lastClickTime >= 300 && actionListener != null)
		{
			lastClickTime = System.currentTimeMillis();
			CoreMessage msg2 = new CoreMessage(1, this);
			msg2.holder = new IntHolder(1001030);
			actionListener.handleEvent(msg2);
		}
		return true;
	}

	@Override
	public final boolean getLastRun()
	{
		return false;
	}

	@Override
	public final boolean isSelectable()
	{
		return false;
	}

	@Override
	public final boolean isRotatable()
	{
		return false;
	}
	
	@Override
	protected final Image createGraphic()
	{
		Image image;
		// Only a non-empty hit rectangle, meaning an icon with positive width and height, yields
		// an image.
		if (hitRect.left < hitRect.right && hitRect.top < hitRect.bottom)
		{
			// One image per orientation key is shared by all instances, so its size comes from
			// whichever instance created it first.
			String sizeSpecific = "incidentPopupImagePortait";
			if(((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() != 1)
				sizeSpecific = "incidentPopupImageLandscape";
				
			image = (Image) CacheManager.getInstance().getSmallCache().get(sizeSpecific);
			if(image == null){
				image = GraphicsFactory.instance.createImage(displayWidth, displayHeight);
				CacheManager.getInstance().getSmallCache().put(sizeSpecific, image);
			}
			// Alpha is reset to 0 on every call, cached image included.
			image.setAlpha(0);
		}
		else
			image = null;
		return image;
	}

	
	@Override
	public final int getPeerWidth()
	{
		return displayWidth;
	}	

	@Override
	public final int getPeerHeight()
	{
		return displayHeight;
	}	
	
	@Override
	public final int getAnnotationType()
	{
		return layer;
	}
	
	@Override
	public final Address getAddress()
	{
		return null;
	}
	
}
