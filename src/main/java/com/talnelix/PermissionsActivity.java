/*
 * Asks the user for one runtime permission, named by EXTRA_PERMISSION in the launch intent, and
 * returns the outcome as the boolean EXTRA_PERMISSION_GRANTED in the activity result. The layout
 * and views are looked up by resource name at runtime, and optional EXTRA_TITLE and
 * EXTRA_DESCRIPTION strings replace the default texts. The request starts on creation. A denial
 * switches from the trying view to the denied view, where Retry asks again and Cancel closes with
 * the default false result.
 */
package com.talnelix;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import compat.PermissionRequests;

public class PermissionsActivity extends Activity implements PermissionRequests.ResultCallback, View.OnClickListener
{
    public static final String EXTRA_PERMISSION="permission";
    public static final String EXTRA_PERMISSION_GRANTED="permissiongranted";
    public static final String EXTRA_TITLE="title";
    public static final String EXTRA_DESCRIPTION="description";

    private String mPermission=null;
    private View mTrying=null;
    private View mDenied=null;
    private Button mCancel=null;
    private Button mRetry=null;

    @Override
    public void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);

        // A false result is set first, so any exit before a grant reports not granted, including
        // back, Cancel or the early finishes below.
        Intent intent=new Intent();
        intent.putExtra(EXTRA_PERMISSION_GRANTED, false);
        setResult(RESULT_OK, intent);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        String packageName=getPackageName();
        Resources resources=this.getResources();

        // Identifiers are resolved by name against the running package, so the layout and these
        // ids must exist in the host app's resources.
        setContentView(resources.getIdentifier("erpermissionsactivity", "layout", packageName));

        mTrying=findViewById(resources.getIdentifier("erPermissionTrying", "id", packageName));
        mDenied=findViewById(resources.getIdentifier("erPermissionDenied", "id", packageName));
        mCancel=findViewById(resources.getIdentifier("erPermissionCancelButton", "id", packageName));
        mCancel.setOnClickListener(this);
        mRetry=findViewById(resources.getIdentifier("erPermissionRetryButton", "id", packageName));
        mRetry.setOnClickListener(this);
        TextView title=findViewById(resources.getIdentifier("erCameraAccessDeniedText", "id", packageName));
        TextView description=findViewById(resources.getIdentifier("erPermissionsDetail", "id", packageName));

        Intent startIntent=getIntent();

        if(startIntent==null)
        {
            finish();
            return;
        }

        String t=startIntent.getStringExtra(EXTRA_TITLE);

        if(t!=null)
        {
            title.setText(t);
        }

        String d=startIntent.getStringExtra(EXTRA_DESCRIPTION);

        if(d!=null)
        {
            description.setText(d);
        }

        // Without a permission name there is nothing to request, so the activity closes with the
        // false result.
        mPermission=startIntent.getStringExtra(EXTRA_PERMISSION);

        if(mPermission==null)
        {
            finish();
            return;
        }

        performRequest();
    }

    @Override
    public void onClick(View view) {

        if(view==mCancel)
        {
            finish();
        }
        else if(view==mRetry)
        {
            performRequest();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {

        // Only the first entry is checked, because performRequest asks for exactly one permission.
        if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED)
        {
            Intent intent=new Intent();
            intent.putExtra(EXTRA_PERMISSION_GRANTED, true);
            setResult(RESULT_OK, intent);
            finish();
        }

        mTrying.setVisibility(View.GONE);
        mDenied.setVisibility(View.VISIBLE);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Request code 0 is not checked in the callback. The denied view is made INVISIBLE here rather
     * than GONE, so it keeps its layout space while the request runs.
     */
    private void performRequest()
    {
        mTrying.setVisibility(View.VISIBLE);
        mDenied.setVisibility(View.INVISIBLE);

        PermissionRequests.requestPermissions(this, new String[]{
                mPermission
        }, 0);
    }
}
