/*
 * Runs a two-player real-time match through Google Play Games services and reports its progress to
 * the game as numeric codes through SocialWrapper.onSocialResult. startQuickGame stores the API
 * client and asks for a room with exactly one auto-matched opponent, registering this object for
 * room, status and message callbacks. Creating the room stores its id and opens the waiting room
 * through SocialGameCenter. Connecting to the room fills the participant list and the player's own
 * id, which broadcastScore and onRealTimeMessageReceived need. Scores travel as two-byte messages
 * made of a flag byte, for final or interim, and a value byte.
 */
package org.cocos2dx.plugin;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.List;

public class GameRealtimeMultiplayer implements RoomUpdateListener, RealTimeMessageReceivedListener, RoomStatusUpdateListener {
    final static String TAG = "ButtonClicker2000";

    // Request code for the waiting room UI
    final static int RC_WAITING_ROOM = 10002;

    // Room ID where the currently active game is taking place; null if we're
    // not playing.
    String mRoomId = null;

    // My participant ID in the currently active game
    String mMyId = null;

    /**
     * This is set only by startQuickGame, and every other Games call here uses it, so
     * startQuickGame must run first.
     */
    private GoogleApiClient mGoogleApiClient;
    // Message buffer for sending messages
    byte[] mMsgBuf = new byte[2];
    // The participants in the currently active game
    ArrayList<Participant> mParticipants = null;
    
    private SocialGameCenter gameCenter; 

    public GameRealtimeMultiplayer(SocialGameCenter gc){
    	gameCenter = gc;
    }
    public void startQuickGame(GoogleApiClient mc) {
        // quick-start a game with 1 randomly selected opponent
    	mGoogleApiClient = mc;
        // A minimum and maximum of one opponent make every match exactly two players. The last
        // argument, 0, is the exclusive bit mask, so no role matching is done.
        final int MIN_OPPONENTS = 1, MAX_OPPONENTS = 1;
        Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(MIN_OPPONENTS,
                MAX_OPPONENTS, 0);

        // RoomConfig.builder takes the RoomUpdateListener. This class fills all three listener
        // roles, so every callback below arrives on this object.
        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
        rtmConfigBuilder.setMessageReceivedListener(this);
        rtmConfigBuilder.setRoomStatusUpdateListener(this);
        rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
        // The result arrives asynchronously through onRoomCreated.
        Games.RealTimeMultiplayer.create(mGoogleApiClient, rtmConfigBuilder.build());
    }

    public void closeGame() {
        // leave the room
        if (mRoomId != null) {
            // The leave result arrives through onLeftRoom. Clearing mRoomId afterwards turns a
            // second closeGame call into a no-op.
            Games.RealTimeMultiplayer.leave(mGoogleApiClient, this, mRoomId);
            mRoomId = null;
        }
    }
    public void roomCallback(int state){
    	// Only 17 and 18 are handled; other states are ignored. Only 18 leaves the room.
    	switch(state){
			case 17:{
				// room started
				SocialWrapper.onSocialResult(gameCenter, 17, "player Game");
				break;
			}
			case 18:{
				// room canceled
				SocialWrapper.onSocialResult(gameCenter, 18, "canceled game");
				// The cancel code is reported to the game before the room is left and its id
				// cleared.
				closeGame();
				break;
			}
    	}
    }
    /**
     * Must run only after onConnectedToRoom has filled mParticipants and mMyId. The same two-byte
     * buffer goes to each opponent, skipping the player's own id and anyone whose status is not
     * joined.
     */
    public void broadcastScore(boolean finalScore,int msgType) {
        mMsgBuf[0] = (byte) (finalScore ? 'F' : 'U');  // finalCurScore
        // The cast keeps only the low 8 bits, so values outside -128..127 wrap; for example, 200
        // is sent as the byte -56.
        mMsgBuf[1] = (byte) msgType;                   // curScore 用户的得分
        
        // send to every other participant.
        for (Participant p : mParticipants) {
            if (p.getParticipantId().equals(mMyId)) {
                continue;
            }
            if (p.getStatus() != Participant.STATUS_JOINED) {
                continue;
            }
            // Final scores go over the reliable channel with a null callback, and interim ones
            // over the unreliable channel.
            if (finalScore) {
                // final score notification must be sent via reliable message
            	Games.RealTimeMultiplayer.sendReliableMessage(mGoogleApiClient, null, mMsgBuf,
                        mRoomId, p.getParticipantId());
            } else {
                // it's an interim score notification, so we can use unreliable
            	Games.RealTimeMultiplayer.sendUnreliableMessage(mGoogleApiClient, mMsgBuf, mRoomId,
                        p.getParticipantId());
            }
        }
    }
	/**
	 * On failure this reports code 11 and leaves mRoomId as it was, so closeGame has no new room
	 * to leave.
	 */
	@Override
	public void onRoomCreated(int statusCode, Room room) {
		 Log.d(TAG, "onRoomCreated(" + statusCode + ", " + room + ")");
	        if (statusCode != GamesStatusCodes.STATUS_OK) {
	            Log.e("", "*** Error: onRoomCreated, status " + statusCode);
	            SocialWrapper.onSocialResult(gameCenter, 11, "onRoomCreated failed");
	            return;
	        }
	        else{
	        	Log.d(TAG, "onRoomCreated(created)");
	        	// save room ID so we can leave cleanly before the game starts.
	        	mRoomId=room.getRoomId();
	            gameCenter.showWaitingRoom(room);
	        }
	}

	/**
	 * Failure reports code 13. Success shows the waiting room for the joined room but does not
	 * store its id, so closeGame cannot leave it.
	 */
	@Override
	public void onJoinedRoom(int statusCode, Room room) {
		Log.d(TAG, "onJoinedRoom(" + statusCode + ", " + room + ")");
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            Log.e(TAG, "*** Error: onRoomConnected, status " + statusCode);
            SocialWrapper.onSocialResult(gameCenter, 13, "onJoinedRoom failed");
            return;
        }
        else{
            Log.d(TAG, "onJoinedRoom(created)");
	            gameCenter.showWaitingRoom(room);
        }
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) {
		Log.d(TAG, "onLeftRoom, code " + statusCode);
	}

	/**
	 * Failure reports code 15. Success only logs, because the participants and the player's own id
	 * are taken in onConnectedToRoom instead.
	 */
	@Override
	public void onRoomConnected(int statusCode, Room room) {
		Log.d(TAG, "onRoomConnected(" + statusCode + ", " + room + ")");
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            Log.e(TAG, "*** Error: onRoomConnected, status " + statusCode);
            SocialWrapper.onSocialResult(gameCenter, 15, "onRoomConnected failed");
            return;
        }
        else{
            Log.d(TAG, "onRoomConnected(created)");
        }
	}

	/**
	 * Messages shorter than two bytes are dropped. The value byte is read as signed, so a sent 200
	 * comes back as -56. Flag 'F' reports code 20 and 'U' reports code 19, each with the value as
	 * decimal text; any other flag is ignored.
	 */
	@Override
	public void onRealTimeMessageReceived(RealTimeMessage rtm) {
		byte[] buf = rtm.getMessageData();
        if (buf == null || buf.length < 2) {
            return;
        }
        String sender = rtm.getSenderParticipantId();
        // Messages from the player's own id are ignored. Before onConnectedToRoom, mMyId is null,
        // so every sender passes this check.
        if (!sender.equals(mMyId)) {
            Log.d(TAG, "Message received: " + (char) buf[0] + "/" + (int) buf[1]);
            int thisScore = (int)(buf[1]);
            if((char)buf[0] == 'F'){
            	// final score
            	SocialWrapper.onSocialResult(gameCenter, 20, Integer.toString(thisScore));
            }
            else if((char)buf[0] == 'U'){
            	// interim score
            	SocialWrapper.onSocialResult(gameCenter, 19, Integer.toString(thisScore));
            }
        }
	}

	/**
	 * From here on the status callbacks only log, except onConnectedToRoom.
	 */
	@Override
	public void onRoomConnecting(Room room) {
		Log.d(TAG, "RoomStatusUpdateListener onRoomConnecting()");
	}

	@Override
	public void onRoomAutoMatching(Room room) {
		Log.d(TAG, "RoomStatusUpdateListener onRoomAutoMatching()");
	}

	@Override
	public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
		Log.d(TAG, "RoomStatusUpdateListener onPeerInvitedToRoom() room: " + room);
	}

	@Override
	public void onPeerDeclined(Room room, List<String> participantIds) {
		Log.d(TAG, "RoomStatusUpdateListener onPeerDeclined()" +
                "room: " + room);
	}

	@Override
	public void onPeerJoined(Room room, List<String> p) {
		Log.d(TAG, "RoomStatusUpdateListener onPeerJoined()" +
                "room: " + room);
	}

	@Override
	public void onPeerLeft(Room room, List<String> peersWhoLeft) {
        Log.d(TAG, "RoomStatusUpdateListener onPeerLeft()" +
                "room: " + room);
	}

	@Override
	public void onConnectedToRoom(Room room) {
		Log.d(TAG, "RoomStatusUpdateListener onConnectedToRoom()");
		// get participants and my ID:
        mParticipants = room.getParticipants();
        // The current player's id is mapped to this room's participant id, which is what
        // broadcastScore and the receive check compare against.
        mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(mGoogleApiClient));

        // log the room and own participant IDs
        Log.d(TAG, "Room ID: " + mRoomId);
        Log.d(TAG, "My ID " + mMyId);
        Log.d(TAG, "<< CONNECTED TO ROOM>>");
	}

	@Override
	public void onDisconnectedFromRoom(Room room) {
		Log.d(TAG, "RoomStatusUpdateListener onDisconnectedFromRoom()");
	}

	@Override
	public void onPeersConnected(Room room, List<String> participantIds) {
		Log.d(TAG, "RoomStatusUpdateListener onPeersConnected()");
	}

	@Override
	public void onPeersDisconnected(Room room, List<String> participantIds) {
		Log.d(TAG, "RoomStatusUpdateListener onPeersDisconnected()");
	}

	@Override
	public void onP2PConnected(String pid) {
		Log.d(TAG, "RoomStatusUpdateListener onP2PConnected() string: " + pid);
	}

	@Override
	public void onP2PDisconnected(String pid) {
		Log.d(TAG, "RoomStatusUpdateListener onP2PDisconnected() string: " + pid);
	}

}
