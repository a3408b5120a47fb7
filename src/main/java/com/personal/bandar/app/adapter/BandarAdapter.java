/*
 * Feeds a view pager with one TableFragment page per child container of a ContainerDTO, plus a tab
 * icon and an upper-cased title for each page. Pages, icons and titles all index into
 * dto.containers, so the page count equals that array's length.
 */
package com.personal.bandar.app.adapter;

import androidx.fragment.app.Fragment;

import com.personal.bandar.app.dto.ContainerDTO;
import com.personal.bandar.app.dto.ContextMenuDTO;
import com.personal.bandar.app.dto.ImageDTO;
import com.personal.bandar.app.fragment.TableFragment;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.bandar.app.utils.ResourceUtils;
import com.viewpagerindicator.IconPagerAdapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class BandarAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {
	public static final String TAG = BandarAdapter.class.getName();

	private ContainerDTO dto;

	public BandarAdapter(FragmentManager fm, ContainerDTO dto) {
		super(fm);
		this.dto = dto;
	}

	@Override
	public int getCount() {
		return dto.containers.length;
	}

	/**
	 * Returns 0 when the tab has no image or path, or when the lookup throws. A failed lookup is
	 * only logged.
	 */
	@Override
	public int getIconResId(int index) {
		int retorno = 0;
		ImageDTO image = dto.containers[index].tabImage;
		if (image != null) {
			String imageRelativePath = image.path;
			if (imageRelativePath != null) {
				try {
					retorno = ResourceUtils.getResourceId(imageRelativePath);
				} catch (Exception e) {
					LogUtils.w(TAG, "Resource not found with name: " + imageRelativePath);
				}
			}
		}
		return retorno;
	}

	@Override
	public Fragment getItem(int position) {
		// The modulo wraps positions past the end back into the array. Children without their own
		// context menu inherit the parent's menu, and this assignment stays on the child DTO.
		ContainerDTO innerDto = dto.containers[position % dto.containers.length];
		if ((dto.contextMenu != null) && (innerDto.contextMenu == null)) {
			innerDto.contextMenu = dto.contextMenu;
		}
		return TableFragment.newInstance(innerDto, position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return getTitle(position);
	}

	/**
	 * The title comes from the container title first, then from the text of the first header
	 * entry. If neither yields text, "UNKNOWN" is used. For example, a null title with
	 * header[0].text "Saldo" gives "SALDO".
	 */
	public String getTitle(int position) {
		String title = null;
		try {
			title = dto.containers[position % dto.containers.length].title.toUpperCase();
		} catch (NullPointerException e) {
			try {
				if (dto.containers[position].header != null) {
					String text = dto.containers[position].header[0].text;
					if (text != null) {
						title = text.toUpperCase();
					}
				}
			} catch (ArrayIndexOutOfBoundsException aioobe) {
			}
		} finally {
			// Runs on every path, so the method never returns null.
			if (title == null) {
				title = "unknown".toUpperCase();
			}
		}
		return title;
	}
}
