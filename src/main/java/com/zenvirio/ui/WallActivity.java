/*
 * An offer wall screen with two buttons whose visibility comes from SettingsUtil flags, plus a
 * request path for crediting coins from a wall. addWallCoin sends the type, count and a timestamp
 * with a check code, and AddWallCoinHandler shows the server's msg as a toast.
 */
package com.zenvirio.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenvirio.R;
import com.zenvirio.net.CommonResponseHandler;
import com.zenvirio.net.FYRequest;
import com.zenvirio.net.FYRestClient;
import com.zenvirio.net.RequestType;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.SettingsUtil;
import com.zenvirio.utils.TimeUtils;

import org.json.JSONObject;

public class WallActivity extends BaseActivity implements View.OnClickListener{

    private Button dianleButton;
    private Button winadsButton;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_wall );

        initToolbar();
        setTitle( R.string.wall_title );

        dianleButton = (Button)findViewById( R.id.btn_dianle);
        dianleButton.setOnClickListener( this );
        // The dianle button is visible only while SettingsUtil.isDianleEnabled returns true;
        // otherwise it is GONE and takes no layout space.
        if(SettingsUtil.isDianleEnabled()){
            dianleButton.setVisibility( View.VISIBLE );
        }else {
            dianleButton.setVisibility( View.GONE );
        }

        winadsButton = (Button)findViewById( R.id.btn_winads );
        winadsButton.setVisibility( SettingsUtil.isWinadsEnabled( this ) ?
            View.VISIBLE : View.GONE );
        winadsButton.setVisibility( View.GONE );
        winadsButton.setOnClickListener( this );
    }

    private void addWallCoin( String wall_type, long coin ) {
        FYRequest req = new FYRequest( this, RequestType.add_wall_coin );
        req.putParam( "type", wall_type );
        // The coin count is sent as its decimal string.
        req.putParam( "count", "" + coin );
        String timestamp = TimeUtils.getTimeStamp();
        req.putParam( "time_stamp", timestamp );
        // The check string is the sign prefix, then the same timestamp sent in time_stamp, then
        // the type, then the coin count. Example: prefix P, timestamp T, type "x" and coin 50 give
        // P + T + "x50".
        req.addCheckcode( SettingsUtil.getSignPrefix() + timestamp + wall_type
            + coin );
        FYRestClient.sendRequest( req, new AddWallCoinHandler( this, this ) );
    }

    public void onClick( View v ) {
        switch ( v.getId() ) {
           

            default:
                break;
        }
    }

    /**
     * The reply to adding wall coins: shows the server's msg.
     */
    static class AddWallCoinHandler extends CommonResponseHandler {
        final WallActivity activity;

        AddWallCoinHandler( WallActivity activity, Context context ) {
            super( context );
            this.activity = activity;
        }

        public void process( JSONObject response ) {
            // The toast is shown after super.process returns.
            super.process( response );
            AppUtil.showToast( this.activity.context, AppUtil.getJsonString( response, "msg" ) );
        }
    }
}
