/*
 * Shows the user's friends in a list sorted by the pinyin of their nicknames, with a pinned header
 * that shows the current group letter. processLogic sets up the RecyclerView, the adapter and the
 * scroll listener. getMyFriends then loads the friends from the server, gives each contact a
 * pinyin key, sorts them and rebuilds the group letter lists before refreshing the adapter.
 * Tapping a contact opens FriendsSettingActivity, and an OK result removes that contact from the
 * list.
 */
package com.talvitro.meetsome.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Contact;
import com.talvitro.meetsome.ui.adapter.ContactsAdapter;
import com.talvitro.meetsome.util.GsonUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.talvitro.meetsome.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ContactsActivity extends BaseActivity implements ContactsAdapter.OnItemClickListener {

    @BindView(R.id.rv_contacts)
    RecyclerView mContacts;
    @BindView(R.id.tv_sticky_header_view)
    TextView mStickyHeaderView;

    private ContactsAdapter mAdapter;
    /**
     * Static, so the distinct group letters are shared by every instance of this activity and are
     * replaced on the next load.
     */
    public static List<String> pinyinList = new ArrayList<>();
    private List<Contact> contacts = new ArrayList<>();
    /**
     * Keeps insertion order, so the sorted contacts give their first letters in sorted order
     * without duplicates.
     */
    private Set<String> firstPinyin = new LinkedHashSet<>();
    private PinyinComparator mComparator = new PinyinComparator();

    private static final int DELETE_FRIEND = 0x100;
    /**
     * Position of the last contact tapped, or -1 before any tap; it tells which entry to remove
     * when FriendsSettingActivity returns OK.
     */
    private int clickedItem = -1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_contacts);
        setShownTitle(R.string.contacts);
        setRightTextVisibility(false);
    }

    @Override
    protected void processLogic() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mContacts.setLayoutManager(layoutManager);
        mContacts.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation(), 1));
        mAdapter = new ContactsAdapter(this, contacts);
        mAdapter.setListener(this);
        mContacts.setAdapter(mAdapter);
        mContacts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 悬停标题显示顶部条目的分组字母
                View stickyInfoView = recyclerView.findChildViewUnder(
                        mStickyHeaderView.getMeasuredWidth() / 2, 5);

                // The child at half the header's width and 5 px from the top is the item behind
                // the header, and its content description is used as the group letter.
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    mStickyHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }

                // 下一个分组到达时把悬停标题顶上去
                View transInfoView = recyclerView.findChildViewUnder(
                        mStickyHeaderView.getMeasuredWidth() / 2, mStickyHeaderView.getMeasuredHeight() + 1);

                // The tag of the item just below the header's bottom edge must be an Integer,
                // because it is cast to int; it tells whether that item starts a new group.
                if (transInfoView != null && transInfoView.getTag() != null) {
                    int transViewStatus = (int) transInfoView.getTag();
                    // Example: with a header 40 px high and a group-starting item whose top is at
                    // 30 px, dealtY is -10, so the new group pushes the header up by 10 px.
                    int dealtY = transInfoView.getTop() - mStickyHeaderView.getMeasuredHeight();

                    if (transViewStatus == ContactsAdapter.HAS_STICKY_VIEW) {
                        if (transInfoView.getTop() > 0) {
                            mStickyHeaderView.setTranslationY(dealtY);
                        } else {
                            mStickyHeaderView.setTranslationY(0);
                        }
                    } else if (transViewStatus == ContactsAdapter.NONE_STICKY_VIEW) {
                        // An item that does not start a group puts the header back in place.
                        mStickyHeaderView.setTranslationY(0);
                    }
                }
            }
        });
        getMyFriends();
    }

    private void getMyFriends() {
        LoadingDialogUtil.getInstance(this).show();
        HttpUtil.getInstance(this).get("http://www.app-host.example/service/user/my_friends", null, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                LoadingDialogUtil.getInstance(ContactsActivity.this).dismiss();
                // The list is cleared before parsing, so when json2List returns null the list ends
                // up empty rather than holding old entries.
                contacts.clear();
                List<Contact> temp = GsonUtil.getInstance().json2List(result, Contact[].class);
                if (temp != null) {
                    contacts.addAll(temp);
                }
                for (Contact friend : contacts) {
                    // An empty nickname is replaced by "#" so that every contact gets a pinyin
                    // key, which the comparator needs.
                    friend.setContactPinyin(transformPinYin(TextUtils.isEmpty(friend.getNickname()) ? "#" : friend.getNickname()));
                }
                Collections.sort(contacts, mComparator);
                firstPinyin.clear();
                pinyinList.clear();
                for (Contact contact : contacts) {
                    firstPinyin.add(contact.getFirstPinyin());
                }
                // For first letters "A", "A", "C" in sorted order, pinyinList becomes ["A", "C"].
                for (String s : firstPinyin) {
                    pinyinList.add(s);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance(ContactsActivity.this).dismiss();
                ToastHint.getInstance().showHint(R.string.get_contacts_fail);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        clickedItem = position;
        Intent intent = new Intent(this, FriendsSettingActivity.class);
        intent.putExtra("contact", contacts.get(position));
        startActivityForResult(intent, DELETE_FRIEND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DELETE_FRIEND && resultCode == RESULT_OK) {
            if (clickedItem != -1) {
                // Removal uses the position saved at tap time, so it refers to the list as it
                // stood when the contact was tapped.
                contacts.remove(clickedItem);
                mAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Converts one character at a time and joins the results in order, so a name of n characters
     * gives n converted parts.
     */
    public String transformPinYin(String character) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < character.length(); i++) {
            builder.append(Pinyin.toPinyin(character.charAt(i)));
        }

        return builder.toString();
    }

    public class PinyinComparator implements Comparator<Contact> {

        @Override
        public int compare(Contact lhs, Contact rhs) {
            // Case is ignored, so "ab" sorts before "AC".
            return lhs.getContactPinyin().compareToIgnoreCase(rhs.getContactPinyin());
        }
    }
}
