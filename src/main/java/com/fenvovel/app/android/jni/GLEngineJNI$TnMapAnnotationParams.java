/*
 * Holds the settings for one map annotation: its geographic position and height, layer, priority
 * bias, rotation, style and immunity group names, icon and text offsets and sizes, a
 * texture-coordinate rectangle, and RGBA text and outline colors. Each setter writes one or a few
 * public fields and returns the same instance, so calls can be chained. Each getter reads a field
 * back unchanged. No value is checked or clamped, and the public fields can also be written
 * directly, bypassing the setters.
 */
package com.fenvovel.app.android.jni;

public class GLEngineJNI$TnMapAnnotationParams {

	/**
	 * Ints default to 0 and strings to null. Fields without an initializer, such as
	 * animation_time, icon_w and icon_h, start at 0 the same way.
	 */
	public int annotationType = 0;

	public double animation_time;
	public double degreesLatitude = 0.0f;
	public double degreesLongitude = 0.0f;
	public double metersHeight = 0.0f;
	public int layer = 0; // which layer to render on

	public double priorityBias = 0.0f; // relative priority versus other
										// annotations
	public double rotation = 0.0f;
	public String style; // style name
	public String styleKey; // style key
	public String icon_name; // name of the icon
	public String immunity_group; // name of the immunity group
	/**
	 * Colors are signed Java bytes, so a channel value above 127 is stored negative: 255 cast to
	 * byte is -1 and 128 is -128. All eight channels start at 0, so alpha is 0 until a color
	 * setter runs.
	 */
	public byte textColorRed;
	public byte textColorBlue;
	public byte textColorGreen;
	public byte textColorAlpha;
	public byte outlineColorRed;
	public byte outlineColorBlue;
	public byte outlineColorGreen;
	public byte outlineColorAlpha;
	public int text_x = 0;
	public int text_y = 0;
	public double texcoord_left = 0.0f;
	public double texcoord_bottom = 0.0f;
	/**
	 * Right and top have no initializer and default to 0.0 like left and bottom, so right minus
	 * left is 0 until SetTexCoordRight is called.
	 */
	public double texcoord_right;
	public double texcoord_top;
	public int icon_x = 0;
	public int icon_y = 0;
	public int icon_w;
	public int icon_h;
	public String text; // text to place in annotation

	/**
	 * Getters return the field as it stands, so a String getter returns null when neither its
	 * setter nor a direct assignment has set the field.
	 */
	public double GetAnimationTime() {
		return animation_time;
	}

	public int GetAnnotationLayer() {
		return layer;
	}

	public int GetAnnotationType() {
		return annotationType;
	}

	public double GetHeightMeters() {
		return metersHeight;
	}

	public int GetIconHeight() {
		return icon_h;
	}

	public String GetIconName() {
		return icon_name;
	}

	public int GetIconWidth() {
		return icon_w;
	}

	public int GetIconX() {
		return icon_x;
	}

	public int GetIconY() {
		return icon_y;
	}

	public String GetImmunityGroupName() {
		return immunity_group;
	}

	public double GetLatitudeDegrees() {
		return degreesLatitude;
	}

	public double GetLongitudeDegrees() {
		return degreesLongitude;
	}

	public byte GetOutlineColorAlpha() {
		return outlineColorAlpha;
	}

	public byte GetOutlineColorBlue() {
		return outlineColorBlue;
	}

	public byte GetOutlineColorGreen() {
		return outlineColorGreen;
	}

	public byte GetOutlineColorRed() {
		return outlineColorRed;
	}

	public double GetPriorityBias() {
		return priorityBias;
	}

	public double GetRotation() {
		return rotation;
	}

	public String GetStyle() {
		return style;
	}

	public double GetTexCoordBottom() {
		return texcoord_bottom;
	}

	public double GetTexCoordLeft() {
		return texcoord_left;
	}

	public double GetTexCoordRight() {
		return texcoord_right;
	}

	public double GetTexCoordTop() {
		return texcoord_top;
	}

	public String GetText() {
		return text;
	}

	public byte GetTextColorAlpha() {
		return textColorAlpha;
	}

	public byte GetTextColorBlue() {
		return textColorBlue;
	}

	public byte GetTextColorGreen() {
		return textColorGreen;
	}

	public byte GetTextColorRed() {
		return textColorRed;
	}

	public int GetTextX() {
		return text_x;
	}

	public int GetTextY() {
		return text_y;
	}

	public GLEngineJNI$TnMapAnnotationParams SetAnimationTime(double time) {
		this.animation_time = time;
		return this;
	}

	public GLEngineJNI$TnMapAnnotationParams SetAnnotationLayer(int layer) {
		this.layer = layer;
		return this;
	}

	public GLEngineJNI$TnMapAnnotationParams SetAnnotationType(int type) {
		this.annotationType = type;
		return this;
	}

	public GLEngineJNI$TnMapAnnotationParams SetIconHeight(int h) {
		this.icon_h = h;
		return this;
	}

	public GLEngineJNI$TnMapAnnotationParams SetIconName(String iconName) {
		this.icon_name = iconName;
		return this;
	}

	public GLEngineJNI$TnMapAnnotationParams SetIconWidth(int w) {
		this.icon_w = w;
		return this;
	}

	public GLEngineJNI$TnMapAnnotationParams SetIconX(int x) {
		this.icon_x = x;
		return this;
	}

	public GLEngineJNI$TnMapAnnotationParams SetIconY(int y) {
		this.icon_y = y;
		return this;
	}

	public GLEngineJNI$TnMapAnnotationParams SetImmunityGroupName(String name) {
		this.immunity_group = name;
		return this;
	}

	/**
	 * Changes only latitude and longitude; a height set earlier through the three-argument
	 * overload stays in metersHeight.
	 */
	public GLEngineJNI$TnMapAnnotationParams SetLatitudeLongitude(double latitude,
			double longitude) {
		this.degreesLatitude = latitude;
		this.degreesLongitude = longitude;
		return this;
	}

	/**
	 * Also sets metersHeight, which GetHeightMeters reads back.
	 */
	public GLEngineJNI$TnMapAnnotationParams SetLatitudeLongitude(double latitude,
			double longitude, double heightMeters) {
		this.degreesLatitude = latitude;
		this.degreesLongitude = longitude;
		this.metersHeight = heightMeters;
		return this;
	}

	/**
	 * Arguments come in red, blue, green, alpha order, not red, green, blue. For example,
	 * SetOutlineColor((byte)10, (byte)20, (byte)30, (byte)255) stores red 10, blue 20, green 30
	 * and alpha -1.
	 */
	public GLEngineJNI$TnMapAnnotationParams SetOutlineColor(byte r, byte b, byte g,
			byte a) {
		this.outlineColorRed = r;
		this.outlineColorGreen = g;
		this.outlineColorBlue = b;
		this.outlineColorAlpha = a;
		return this;
	}

	public GLEngineJNI$TnMapAnnotationParams SetPriorityBias(double bias) {
		this.priorityBias = bias;
		return this;
	}

	public GLEngineJNI$TnMapAnnotationParams SetRotation(double rotation) {
		this.rotation = rotation;
		return this;
	}

	public GLEngineJNI$TnMapAnnotationParams SetStyle(String name) {
		this.style = name;
		return this;
	}

	public GLEngineJNI$TnMapAnnotationParams SetTexCoordBottom(double bottom) {
		this.texcoord_bottom = bottom;
		return this;
	}

	public GLEngineJNI$TnMapAnnotationParams SetTexCoordLeft(double left) {
		this.texcoord_left = left;
		return this;
	}

	public GLEngineJNI$TnMapAnnotationParams SetTexCoordRight(double right) {
		this.texcoord_right = right;
		return this;
	}

	public GLEngineJNI$TnMapAnnotationParams SetTexCoordTop(double top) {
		this.texcoord_top = top;
		return this;
	}

	public GLEngineJNI$TnMapAnnotationParams SetText(String contents) {
		this.text = contents;
		return this;
	}

	/**
	 * Uses the same red, blue, green, alpha argument order as SetOutlineColor; swapping the middle
	 * two arguments exchanges the blue and green channels.
	 */
	public GLEngineJNI$TnMapAnnotationParams SetTextColor(byte r, byte b, byte g,
			byte a) {
		this.textColorRed = r;
		this.textColorGreen = g;
		this.textColorBlue = b;
		this.textColorAlpha = a;
		return this;
	}

	public GLEngineJNI$TnMapAnnotationParams SetTextX(int x) {
		this.text_x = x;
		return this;
	}

	public GLEngineJNI$TnMapAnnotationParams SetTextY(int y) {
		this.text_y = y;
		return this;
	}
}
