/*
 * Builds the view tree from DTOs by reflection, mapping each type name T to the class TView in
 * ContainerView's package. getContainer creates a container, then adds its headers, footers and
 * components in that order, each through getComponent. getComponent can wrap a component in a
 * decorative base view and a flipper. loadDTOImage fills an ImageView from a drawable resource, a
 * remote URI through Picasso, or inline Base64 bytes, trying them in that order. The static
 * backgroundTargets list is shared by every background load still in progress.
 */
package com.personal.bandar.app.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.ContainerDTO;
import com.personal.bandar.app.dto.ContextItemComponentDTO;
import com.personal.bandar.app.dto.ImageDTO;
import com.personal.bandar.app.helper.HideComponentHelper;
import com.personal.bandar.app.utils.BandarUtils;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.utils.ImageUtils;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.bandar.app.utils.ResourceUtils;
import com.personal.bandar.app.utils.UriUtils;
import com.personal.bandar.app.view.BandarMenuItem;
import com.personal.bandar.app.view.BandarView;
import com.personal.bandar.app.view.BaseComponentView;
import com.personal.bandar.app.view.ComponentView;
import com.personal.bandar.app.view.ContainerView;
import com.personal.bandar.app.view.FlipperLiteView;
import com.personal.bandar.app.view.FlipperView;
import com.squareup.picasso.Picasso;

import com.squareup.picasso.Target;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class BandarViewFactory {

	private static final String TAG = BandarViewFactory.class.getSimpleName();

	/**
	 * Holds each pending background Target until its load succeeds or fails, because the Target is
	 * referenced nowhere else.
	 */
	private static final List<Target> backgroundTargets = new ArrayList<Target>();

	/**
	 * Null components are skipped, so an unknown or hidden entry just leaves a gap in the layout.
	 */
	public static void addComponents(BandarActivity activity, ContainerDTO container, BandarView parent) {
		if (container.components != null){
			for (int i=0; i<container.components.length; i++) {
				ComponentView component = getComponent(activity, container.components[i], parent);
				if (component != null){
					parent.addView(component);
				}
			}
		}
	}

	/**
	 * Returns the outermost view of the component's nesting: a flipper if one is used, else the
	 * base view, else the component itself.
	 */
	public static ComponentView getComponent(BandarActivity activity, ComponentDTO component, BandarView parentView) {
		ComponentView componentView = null;
		BaseComponentView baseComponentView = null;
		FlipperView flipperBase = null;

		// A null DTO or type returns null before any view is built.
		if (component == null || component.type == null){
			return componentView;
		}

		// Hidden components never reach construction.
		if (HideComponentHelper.get().isHide(component)) {
			return componentView;
		}

		// EL FONDO SOLO SE CREA SI SE DEFINIÓ BORDER O ICONO
		// EN EL COMPONENTE
		if ((component.border != null || component.componentIcon != null) && !BandarUtils.osRequireLiteVersion()) {
			baseComponentView = new BaseComponentView(activity, component, parentView);
		}

		if (component.backFlipComponent != null) {
			flipperBase = (BandarUtils.osRequireLiteVersion()) ? new FlipperLiteView(activity, component, parentView) : new FlipperView(activity, component, parentView);
			// The component is then constructed with the flipper as its parent, not the original
			// parent.
			parentView = flipperBase;
			if (baseComponentView != null){
				flipperBase.addView(baseComponentView);
			}
		}

		try {
			Class<?> baseComponentClass = ComponentView.class;
			// For example, type "Button" loads com.personal.bandar.app.view.ButtonView, built with
			// (BandarActivity, ComponentDTO, BandarView).
			componentView = (ComponentView) Class.forName(baseComponentClass.getPackage().getName() + "." + component.type + "View")
					.getConstructor(BandarActivity.class, ComponentDTO.class, BandarView.class)
					.newInstance(activity, component, parentView);

		} catch (ClassNotFoundException ex) {
			LogUtils.w(TAG, "Unknown component: " + component.type + ", " + ex);

		} catch (NoSuchMethodException | IllegalArgumentException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
			LogUtils.w(TAG, "Impossible load component: " + component.type + ", " + e);
		}

		if (componentView != null){
			// Each component is its own click listener.
			componentView.setOnClickListener(componentView);

			// When both wrappers exist, the component goes into the base view, and the base view
			// is already inside the flipper.
			if (baseComponentView != null){
				baseComponentView.addView(componentView);
			} else if (flipperBase != null){
				flipperBase.addView(componentView);
			}
		}

		// The flipper is returned even when the inner component failed to load, with the base view
		// inside it if one was made.
		if (flipperBase != null){
			return flipperBase;
		} else if (baseComponentView != null && componentView != null){
			componentView.setBaseComponent(baseComponentView);
			return baseComponentView;
		} else {
			return componentView;
		}
	}

	/**
	 * Builds a container with no bandar parent.
	 */
	public static BandarView getContainer(BandarActivity activity, ContainerDTO container, boolean isMenu, int indexPositionMulti) {
		return getContainer(activity, container, isMenu, null, indexPositionMulti);
	}

	/**
	 * A null items array gives an empty list, never null.
	 */
	public static List<BandarMenuItem> getMenuItems(Menu menu, BandarActivity activity, ContextItemComponentDTO[] items) {
		List<BandarMenuItem> list = new ArrayList<BandarMenuItem>();
		if (items != null){
			for(ContextItemComponentDTO item : items) {
				list.add(new BandarMenuItem(menu, activity, item));
			};
		}
		return list;
	}

    /**
     * The path must be non-empty and also resolve to a resource id above zero. Otherwise the image
     * falls through to the URI and bytes sources.
     */
    private static boolean isValidImagePath(Context context, ImageDTO image) {
		if (image != null && image.path != null && !image.path.equals("") && ResourceUtils.getResourceId(context, image.path) > 0){
			return true;
		}
		return false;
	}

	public static ImageView loadDTOImage(Context context, ImageDTO image, ViewGroup viewGroup) {
		ImageView img = new ImageView(context, null);
		return loadDTOImage(context, image, img, viewGroup);
	}

	/**
	 * Containers need a (BandarActivity, ContainerDTO) constructor. If loading fails, null is
	 * returned before any child is built.
	 */
	public static BandarView getContainer(BandarActivity activity, ContainerDTO container, boolean isMenu, BandarView parent, int indexPositionMulti){
		ContainerView containerView;
		try {
			Class<?> baseComponentClass = ContainerView.class;
			containerView = (ContainerView) Class.forName(baseComponentClass.getPackage().getName() + "." + container.type + "View")
					.getConstructor(BandarActivity.class, ContainerDTO.class)
					.newInstance(activity, container);
			// indexPositionMulti is passed through unchanged as the container's position.
			containerView.setPositionInMulti(indexPositionMulti);

		} catch (ClassNotFoundException ex) {
			LogUtils.w(TAG, "Unknown component: " + container.type + ", " + ex);
			return null;

		} catch (NoSuchMethodException | IllegalArgumentException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
			LogUtils.w(TAG, "Impossible load component: " + container.type + ", " + e);
			return null;
		}

		if (parent != null) {
			containerView.setBandarParent(parent);
		}

		// LOADER
		if (container.tabImage != null){
			containerView.addLoader();
		}

		// AGREGAR HEADERS
		if (container.header != null){
			for (int i=0; i<container.header.length; i++){
				ComponentView header = BandarViewFactory.getComponent(activity, container.header[i], containerView);
				if (header != null){
					containerView.addHeaderView(header);
				}
			}
		}

		// AGREGAR FOOTERS
		if (container.footer != null){
			for (int i=0; i<container.footer.length; i++){
				ComponentView footer = BandarViewFactory.getComponent(activity, container.footer[i], containerView);
				if (footer != null){
					containerView.addFooterView(footer);
				}
			}
		}

		// AGREGAR COMPONENTES
		if (container.components != null) {
			for (int i=0; i<container.components.length; i++) {
				ComponentView component = BandarViewFactory.getComponent(activity, container.components[i], containerView);
				if (component != null) {
					// Menu entries go through addMenuView and get no index. Other components are
					// numbered one past the last index added, so with 2 as the last index, the
					// next one gets 3.
					if (isMenu) {
						containerView.addMenuView(component);
					} else {
						component.setIndex(containerView.getLastIndexAdded() + 1);
						containerView.addView(component);
					}
				}
			}
		}

		return containerView;

	}

	public static ImageView loadDTOImage(Context context, ImageDTO image, ImageView img) {
		return loadDTOImage(context, image, img, null);
	}

	/**
	 * The first source found wins: resource path, then URI, then bytes. Aspect mode, background
	 * color and tint are applied afterwards to whichever source was used.
	 */
	public static ImageView loadDTOImage(Context context, ImageDTO image, ImageView img, final ViewGroup viewGroup) {
		if (isValidImagePath(context, image)) {
			int id = ResourceUtils.getResourceId(context, image.path);
			img.setImageResource(id);

		} else if (image != null && image.uri != null){
			// Without a viewGroup, the remote image loads into img. With one, it becomes the
			// group's background, and img gets no picture from it.
			if (viewGroup == null) {
				Picasso.get().load(UriUtils.getEncoded(image.uri)).into(img);
			} else {
				Target imageBackgroundTarget = new Target() {
					@Override
					public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
						viewGroup.setBackgroundDrawable(new BitmapDrawable(bitmap));
						backgroundTargets.remove(this);
					}
					@Override
					public void onBitmapFailed(Exception e, Drawable errorDrawable) {
						backgroundTargets.remove(this);
					}
					@Override
					public void onPrepareLoad(Drawable placeHolderDrawable) { }
				};
				// The target is kept in a list until the load ends, so Picasso does not drop it.
				backgroundTargets.add(imageBackgroundTarget);
				Picasso.get().load(UriUtils.getEncoded(image.uri)).into(imageBackgroundTarget);
			}

		} else if (image != null && image.bytes != null) {
			// Decoded like the gesture variant, but always at full resolution.
			byte[] imageData = Base64.decode(Uri.decode(image.bytes), Base64.DEFAULT);
			img.setImageBitmap(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));

		} else {
			// No usable source: null is returned and img is left untouched.
			return null;
		}

		String mode = image.mode;
		ImageUtils imageUtils = new ImageUtils();
		imageUtils.applyAspectMode(img, mode);

		if (image.backgroundColor != null) {
			img.setBackgroundColor(ColorUtils.getColor(image.backgroundColor));
		}
		if (image.tintColor != null){
			int color = ColorUtils.getColor(image.tintColor);
			// For URI loads the drawable may not be set yet, so the filter is set on the view,
			// which applies it to the drawable once loaded.
			Drawable drawable = img.getDrawable();
			PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
			img.setColorFilter(filter);
		}
		return img;
	}

}
