/*
 * Opens the resource at the DTO's path with an ACTION_VIEW intent typed by the DTO's mimeType. It
 * grants the receiving app read access to the URI, then reports success to the delegate.
 */
package com.personal.bandar.app.action.subtype;

import android.content.Intent;
import android.net.Uri;

import com.personal.bandar.app.action.BaseAction;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.LaunchShareActionDTO;
import com.personal.bandar.app.subtype.SubtypeActionInterface;
import com.personal.bandar.app.view.ComponentView;

public class LaunchShareActionViewPDF implements SubtypeActionInterface{
    @Override
    public void apply(BaseAction baseAction, ActionDTO actionDTO, BandarActivity mainActivity, ActionDelegate actionDelegate, ComponentView componentView) {
        Uri pdfUri = Uri.parse(((LaunchShareActionDTO)actionDTO).path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setDataAndType sets both values at once, because setData and setType each clear the
        // other. The type lets the system route the URI to a viewer for that format.
        intent.setDataAndType(pdfUri, ((LaunchShareActionDTO)actionDTO).mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mainActivity.startActivity(intent);
        actionDelegate.finishOk(mainActivity, actionDTO, componentView);
    }
}
