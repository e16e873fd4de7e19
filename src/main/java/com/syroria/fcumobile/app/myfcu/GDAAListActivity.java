/*
 * Builds a screen that lists nine fixed headline rows and prepares three sample message entries,
 * all from literals in the code. initViews sets the layout, binds the ListView to a ContactAdapter
 * over the items list, builds the name comparators and fills messages from one reused JSONObject.
 * initListeners then attaches the item click handler and the two toolbar buttons, and loadData
 * appends the rows to the list the adapter already holds. items, listView and pageNavigator are
 * shared state, so initViews has to run before the other two methods. Nothing is read from the
 * network or from storage here.
 */
package com.syroria.fcumobile.app.myfcu;

import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.app.message.MessageData;
import com.syroria.fcumobile.common.ActivityViews;
import com.syroria.fcumobile.common.ToolbarButtons;
import com.syroria.fcumobile.component.base.BaseListContentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the three hooks of BaseListContentActivity and passes itself into the adapter, the
 * comparator and each listener it creates.
 */
public class GDAAListActivity extends BaseListContentActivity {

    // UI components
    ListView listView;
    /**
     * Holds the ContactItem rows shown by the list; created in initViews and filled in
     * loadData.
     */
    ArrayList items;
    /**
     * Created in initViews and used by initListeners, so initViews has to run first or addButton is
     * called on null.
     */
    ToolbarButtons pageNavigator;
    /**
     * Set in initListeners from the view that addButton returns, and disabled there straight away;
     * null before initListeners runs.
     */
    View prevButton;
    /**
     * Set in initListeners from the view that addButton returns, and enabled there; null before
     * initListeners runs, so nothing should touch it earlier.
     */
    View nextButton;

    // Data
    String title;
    /**
     * The opposite ordering of nameComparator, built from it in initViews.
     */
    Comparator reverseComparator;
    /**
     * Orders rows through ContactNameComparator. reverseComparator wraps this exact instance, so
     * assigning a new comparator here after initViews leaves reverseComparator still reversing the
     * old one.
     */
    Comparator nameComparator;
    /**
     * MessageData entries built in initViews; three when every put succeeds.
     */
    ArrayList messages;
    /**
     * One JSONObject is reused for all three messages. Each block writes the same seven keys
     * before handing the object to MessageData, so a key added to one block must also be written
     * in every later block. Otherwise the value from the earlier block is still in the object when
     * the later MessageData is built.
     */
    private JSONObject messageJson;

    /**
     * Sets the layout, wires the list to its adapter, prepares the comparators and builds the
     * message entries. initListeners reads listView and pageNavigator from here, so this must
     * come before it.
     */
    @Override
    protected final void initViews() {

        // Read once here and used for the header text below.
        this.title = getString(R.string.str_gdaa);
        // Must come before any findViewById call, because the views looked up below exist only
        // after this layout is inflated; called earlier, findViewById would return null.
        setContentView(R.layout.listview_activity_state_toolbar);
        // The header is the title followed by a fixed suffix. Nothing in this class derives or
        // updates that suffix.
        ActivityViews.setHeaderTitle(this, title + " 08/29~09/04");

        // Initializations
        this.items = new ArrayList<ContactItem>();
        // The adapter is handed this.items; loadData adds to that same instance rather than
        // creating a new list.
        ContactAdapter adapter = new ContactAdapter(this, this, this.items);
        // The cast assumes R.id.listview in this layout is a ListView; any other view type there
        // throws ClassCastException at this line.
        this.listView = (ListView) findViewById(R.id.listview);
        // The adapter must be attached before initListeners adds the click listener and before
        // loadData fills items, since both work on the list this adapter wraps.
        this.listView.setAdapter(adapter);
        // GONE removes the state view from layout entirely, so it takes no space and the list
        // alone fills the content area.
        findViewById(R.id.listview_state_view).setVisibility(View.GONE);

        // Toolbar buttons
        this.pageNavigator = new ToolbarButtons(this);

        // Setup comparators
        this.nameComparator = new ContactNameComparator(this);
        // If nameComparator orders a before b, this orders b before a; equal elements stay equal.
        this.reverseComparator = Collections.reverseOrder(this.nameComparator);

       // Declared as a raw ArrayList on the field, but only MessageData objects are added below.
       messages = new ArrayList<MessageData>();
       // A single instance serves all three entries; see the field comment for the rule this
       // imposes on the keys written in each block.
       messageJson = new JSONObject();
       // One try covers all three messages. A JSONException from any put jumps to the catch and
       // skips every later put and add, so messages ends with zero, one or two entries instead of
       // three.
       try {
           // subject and body carry the message text. body separates paragraphs with a pair of
           // <br> tags rather than newline characters, and each following block keeps that format.
           messageJson.put("subject", "Strauss-Kahn Says Dollar Not at Risk, Asset Bubbles Pose Threat");
           messageJson.put("body", "Nov. 23 (Bloomberg) -- International Monetary Fund Managing Director Dominique " +
                    "Strauss-Kahn said that confidence in the dollar isn’t under threat and his main " +
                    "challenge for now is fighting the danger of asset bubbles in emerging markets." +
                    "<br>" +
                    "<br>“Even with the mountain of debt that we have in front of us, not only in the U.S. or the U.K. and other advanced economies, I don’t believe confidence in the dollar is going to disappear soon,” Strauss-Kahn said in an interview with Bloomberg Television at the Confederation of British Industry’s annual conference today in London." +
                    "<br>" +
                    "<br>The Dollar Index has fallen 16 percent since March 5. With the Federal Reserve saying that an increase in the “exceptionally low” interest rate is still an “extended period” away, New York University Professor Nouriel Roubini said last week there is a risk of new asset bubbles developing." +
                    "<br>" +
                    "<br>“We have new problems, new challenges, namely to avoid new kinds of asset bubbles,” Strauss-Kahn said. “We are contemplating a very big increase in capital inflows in emerging markets with the risk of asset bubbles.”" +
                    "<br>" +
                    "<br>The International Monetary Fund argued in a report to the Group of 20 Nations this month that record-low U.S. rates were fueling global “carry trades,” allowing investors to borrow cheaply in dollars before plowing the money into riskier assets. Roubini, who predicted the global financial crisis, described the situation this month as “the mother of all carry trades.”" +
                    "<br>" +
                    "<br>Policy Response" +
                    "<br>" +
                    "<br>The response from policy makers to combat excessive capital inflows will vary from country to country, Strauss-Kahn said." +
                    "<br>" +
                    "<br>“The natural way would be to have a revaluation of the currency, but many countries for many reasons may try to avoid this happening too soon and they have a lot of tools that they may use including capital controls,” he said." +
                    "<br>" +
                    "<br>Equity markets around the world have surged in recent months, with the MSCI World Index up 27 percent so far this year and by around 70 percent since its March 9 low. Chinese industrial production rose 16.1 percent in October from a year earlier and house prices there increased 3.9 percent, the most in 14 months." +
                    "<br>" +
                    "<br>The dollar fell the most in two weeks against the euro after President James Bullard of the Federal Reserve Bank of St. Louis said policy makers should keep stimulus measures in place beyond March. The U.S. currency weakened 0.9 percent against the euro and traded at $1.4981 per euro as of 3:12 p.m. in London." +
                    "<br>" +
                    "<br>Fed policy makers, at the end of a two-day policy meeting on Nov. 4, reiterated their intention to keep interest rates low for “an extended period.”" +
                    "<br>" +
                    "<br>About $12 trillion of fiscal and monetary stimulus, the world’s lowest borrowing costs and a record $4 trillion of government bond sales between 2009 and 2010 will weigh on the U.S. currency, according to a Bloomberg survey of 46 firms with dollar forecasts released today." +
                    "<br>" +
                    "<br>To contact the reporters on this story: Adam Porter in London at aporter@news.example; Carla Weston in London at cweston@news.example." +
                    "<br>" +
                    "<br>To contact the editor responsible for this story: Daniel Brooks at dbrooks@news.example.");
           // sec_name is overwritten in every block, so each entry gets its own value rather than
           // inheriting the previous one.
           messageJson.put("sec_name", "Adam Porter and Carla Weston");
           // Seconds since the epoch as a long: integer division drops the milliseconds, so
           // 1,700,000,000,999 ms becomes 1,700,000,000. Each block reads the clock again, so the
           // three values can differ by a second if a boundary falls between them.
           messageJson.put("publish_date", System.currentTimeMillis() / 1000);
           // sec_id, dept_id and id are written as empty strings rather than left out, so all
           // seven keys are present in the object each time MessageData receives it.
           messageJson.put("sec_id", "");
           messageJson.put("dept_id", "");
           messageJson.put("id", "");
           // The same messageJson instance is passed on every add; the next block then overwrites
           // its keys in place rather than starting a new object.
           messages.add(new MessageData(messageJson));

           // Starts the second entry by overwriting subject on the shared object. Until the add
           // below, the object holds a mix of new values and values left from the first entry.
           messageJson.put("subject", "Bullard Says Fed Should Keep Asset Program Past March (Update1)");
           messageJson.put("body", "Nov. 23 (Bloomberg) -- Federal Reserve Bank of St. Louis President James Bullard said the central bank should retain the flexibility to respond to any weakening in the economy by extending beyond March its authority to buy mortgage-backed securities and agency bonds." +
                    "<br>" +
                    "<br>“I would just like to keep them active at a very low level instead of saying we’re shutting down, shutting down permanently,” Bullard told reporters after a speech yesterday in New York. “Initially it would do nothing for the economy, but it would give the Fed the option to react to future news as it comes in.”" +
                    "<br>" +
                    "<br>Policy makers reiterated Nov. 4 that they will complete the Fed’s planned $1.25 trillion in purchases of mortgage securities by March and said they will buy $175 billion of agency debt, down from a previous maximum of $200 billion. They kept the benchmark interest rate in a range of zero to 0.25 percent and repeated that rates will stay low for an “extended period.” The Fed has also purchased $300 billion of Treasury securities." +
                    "<br>" +
                    "<br>“If the economy came in very weak, let’s say, in 2010, weaker than expected, we would have the option of doing further quantitative easing” through additional asset purchases, Bullard said. “If the economy came in stronger than expected and inflation expectations started to ratchet up a little bit we could maybe sell off some of these assets and remove some of the accommodation from our quantitative easing program.”" +
                    "<br>" +
                    "<br>Dollar Falls" +
                    "<br>" +
                    "<br>The dollar fell the most in two weeks against the euro on speculation the Fed will keep its stimulus measures in place and ensure interest rates remain at virtually zero. The dollar weakened 0.9 percent to $1.4992 per euro at 9:10 a.m. in New York, from $1.4862 last week." +
                    "<br>" +
                    "<br>The dollar appreciated during the financial crisis because investors view the currency as comparatively safe in times of turmoil, Bullard said during a panel discussion." +
                    "<br>" +
                    "<br>“Right now, the dollar is still viewed as the reserve currency and it is still viewed as the place to go in a crisis,” he said." +
                    "<br>" +
                    "<br>During his speech in New York, Bullard said the Fed must retain its independence in setting monetary policy to contain the threat of inflation and avoid impeding the economic recovery." +
                    "<br>" +
                    "<br>Independence ‘Vital’" +
                    "<br>" +
                    "<br>“Fed independence is vital in maintaining the credibility of monetary policy,” Bullard said. “Non-independent central banks, historically, have been forced to finance large government budget deficits through money creation. This can be extremely inflationary.”" +
                    "<br>" +
                    "<br>The House Financial Services Committee advanced a proposal last week requiring audits of monetary policy that was introduced by Representative Ron Paul, a Republican from Texas. Fed Chairman Ben S. Bernanke has opposed the Paul proposal, saying it may open the door to interference in monetary policy." +
                    "<br>" +
                    "<br>Senate Banking Committee Chairman Christopher Dodd has proposed stripping bank-supervision authority from the Fed and its regional banks. He called the Fed’s regulation an “abysmal failure.”" +
                    "<br>" +
                    "<br>Large Deficits" +
                    "<br>" +
                    "<br>“The U.S., in fact, has large government budget deficits right now,” Bullard said. “So I worry about this issue. I worry about erosion of Fed independence. Even talk of eroding Fed independence can be counterproductive for the economic recovery.”" +
                    "<br>" +
                    "<br>Bullard said there must be a “substantial Fed role” in regulation of banking and financial institutions." +
                    "<br>" +
                    "<br>The Fed president repeated his view that economic recovery has started in the U.S. while predicting sustained growth in 2010." +
                    "<br>" +
                    "<br>“I think we’ll grow at or above the long run rate of growth for the U.S. economy in the postwar era, which is about 3 percent,” he told reporters. “If you could get growth up at 4 percent then you could get the unemployment rate down.”" +
                    "<br>" +
                    "<br>A 4 percent growth rate is “a clear possibility” as the global recovery is “going quite a bit better than I anticipated six or nine months ago,” he said." +
                    "<br>" +
                    "<br>Concerns among U.S. households about the economy and their own financial situations “have settled down some, and consumption spending is growing,” he said. At the same time, stress in the financial markets has “settled down a lot.”" +
                    "<br>" +
                    "<br>To contact the reporters on this story: Ethan Cole in New York at ecole@news.example; Frank Dalton in Atlanta at fdalton@news.example;" +
                    "<br>" +
                    "<br>To contact the editor responsible for this story: Gavin Hale at ghale@news.example");
           // Replaces the first entry's sec_name. If this line were dropped, the second entry
           // would carry the first one's value.
           messageJson.put("sec_name", "Ethan Cole and Frank Dalton");
           // Read fresh from the clock, not copied from the first entry, using the same seconds
           // conversion.
           messageJson.put("publish_date", System.currentTimeMillis() / 1000);
           messageJson.put("sec_id", "");
           messageJson.put("dept_id", "");
           messageJson.put("id", "");
           // Second add, again with the shared object; messages now has two entries unless a put
           // above failed.
           messages.add(new MessageData(messageJson));

           // Third entry begins; the same seven keys are overwritten in the same order as before.
           messageJson.put("subject", "Dollar Slump Persisting as Top Analysts See No Bottom (Update2)");
           messageJson.put("body", "Nov. 23 (Bloomberg) -- The most accurate dollar forecasters predict the world’s " +
                    "reserve currency will continue sliding even when the Federal Reserve begins to raise interest rates, " +
                    "which policy makers say is an “extended period” away." +
                    "<br>" +
                    "<br>Standard Chartered Plc, Aletti Gestielle SGR, HSBC Holdings Plc and Scotia Capital Inc. say the dollar will depreciate as much as 6.4 percent versus the euro. About $12 trillion of fiscal and monetary stimulus, the world’s lowest borrowing costs and a record $4 trillion of government bond sales between 2009 and 2010 will weigh on the currency, they said. So will the nation’s 10.2 percent unemployment rate and signs that the economic recovery may falter, they said." +
                    "<br>" +
                    "<br>“History tells us the dollar shouldn’t start rising on a sustained basis until 12 months after the Fed starts to lift rates,” said Callum Henderson, the Singapore-based global head of foreign-exchange strategy for Standard Chartered." +
                    "<br>" +
                    "<br>The best forecaster of the dollar against the euro in the six quarters ended June 30 in Bloomberg’s ranking of 46 firms last month predicts the greenback will weaken 5.3 percent to $1.58 per euro in 2010, from $1.4970 today." +
                    "<br>" +
                    "<br>“It’ll take time to drain the oversupply of dollars from the market,” Henderson said. “The dollar will remain weak until the Fed’s rates rise above the competitors’.”" +
                    "<br>" +
                    "<br>Group of 10" +
                    "<br>" +
                    "<br>The U.S. will be one of five economies represented in the Group of 10 to wait until after mid-2010 to raise benchmark rates, according to median predictions in Bloomberg surveys of as many as 60 economists. The Fed, the European Central Bank, the Bank of England and the Swiss National Bank will increase borrowing costs in the third quarter and the Bank of Japan will remain at 0.10 percent at least through March 2011, the surveys show." +
                    "<br>" +
                    "<br>By the end of 2010, only Japan will have lower borrowing costs, and those will be higher when adjusted for inflation, the forecasts show. The Fed’s target for overnight loans between banks will be 1 percent, compared with the ECB’s 1.5 percent benchmark." +
                    "<br>" +
                    "<br>U.S. borrowing costs will make dollar-based assets less attractive, said Camilla Sutton, the foreign-exchange strategy director at Scotia Capital in Toronto. The Bank of Nova Scotia unit, the most-accurate forecaster of the dollar versus the Swiss franc in Bloomberg’s rankings, predicts 2010 will end with the greenback weaker at $1.60 per euro." +
                    "<br>" +
                    "<br>“The dollar will lose the near-term race for interest rate increases and then lose the long-term race,” Sutton said." +
                    "<br>" +
                    "<br>History Lesson" +
                    "<br>" +
                    "<br>Once the Fed raises its target, the dollar’s performance likely will mimic the pattern that followed the central bank’s past three rounds of increases, Sutton and Henderson said." +
                    "<br>" +
                    "<br>After policy makers started boosting borrowing costs in July 2004, the Dollar Index tumbled 10 percent and didn’t get back to where it had been before the first increase and stay there for more than a month until November 2005." +
                    "<br>" +
                    "<br>Intercontinental Exchange Inc.’s dollar gauge fell 6 percent and took seven months to recover after the Fed began lifting borrowing costs in July 1999. It dropped 16 percent following the Fed’s 1994 move without regaining lost ground until 1997." +
                    "<br>" +
                    "<br>The top forecasters are in the minority, with median predictions in Bloomberg surveys of as many as 43 strategists showing the dollar gaining against the euro, pound, yen, Swiss franc and Swedish krona by Sept. 30. The other currency measured by the Dollar Index, Canada’s dollar, will outperform the greenback by 0.7 percent by the end of the third quarter, the projections show." +
                    "<br>" +
                    "<br>Limiting Liquidity" +
                    "<br>" +
                    "<br>Twenty-four of 37 predictions for the end of next year have the U.S. dollar strengthening against the euro. The median is $1.46, up 2.5 percent. Twenty-seven of 31 strategists see the yen also getting beaten. The U.S. currency will gain 15 percent to 102 yen, from 88.85 today, the median shows." +
                    "<br>" +
                    "<br>“The dollar will gain support as soon as the Fed starts to rein in liquidity,” said Lee Hardman, an analyst in London at Bank of Tokyo-Mitsubishi UFJ Ltd., Japan’s biggest lender by market value. The dollar will strengthen 9.8 percent to $1.35 per euro by the end of 2010, the bank predicts." +
                    "<br>" +
                    "<br>The stock rally that pushed the MSCI World Index up almost 70 percent since March 9 will grind to a halt as the global recovery slows, spurring demand for the perceived safety of the dollar, according to Landesbank Baden-Wuerttemberg, which scored highest overall in Bloomberg’s rankings with a 5.6 margin of error for all currencies." +
                    "<br>" +
                    "<br>Global Growth" +
                    "<br>" +
                    "<br>“Financial markets and equity markets have been too optimistic concerning economic growth next year,” said Gernot Griebling, the Stuttgart bank’s head of bond and economic research. “Risk aversion should rise again,” strengthening the U.S. currency to $1.37 per euro by Sept. 30, he said." +
                    "<br>" +
                    "<br>For now, the global recovery is on track, with the Paris- based Organization for Economic Cooperation and Development doubling its 2010 growth forecast for leading developed economies to 1.9 percent and predicting a 2.5 percent expansion for 2011. The recovery is fueling investments in higher-yielding currencies funded by selling dollars." +
                    "<br>" +
                    "<br>The Dollar Index has fallen 16 percent since March 5, a steeper drop than in any eight calendar months in 23 years. The decline began four days before the Standard & Poor’s 500 Index of stocks started its strongest rally since the 1930s, gaining 60 percent." +
                    "<br>" +
                    "<br>Fed Chairman Ben S. Bernanke said on Nov. 16 that “significant economic challenges remain” in the U.S. and reiterated the Federal Open Market Committee will keep borrowing costs low for an “extended period.”" +
                    "<br>" +
                    "<br>Waiting" +
                    "<br>" +
                    "<br>Policy makers may not change course until 2012, Federal Reserve Bank of St. Louis President James Bullard said Nov 18." +
                    "<br>" +
                    "<br>“If you look at the last two recessions, in each case the FOMC waited 2 1/2 to three years” after they ended to raise rates, Bullard said." +
                    "<br>" +
                    "<br>What happened after those moves convinces Standard Chartered’s Henderson and Scotia Capital’s Sutton that the dollar will keep sliding. HSBC, the top pound-dollar forecaster, and Aletti Gestielle, the best on the dollar versus the yen, also say the greenback will depreciate, to $1.50 and $1.60 per euro by mid-year, respectively." +
                    "<br>" +
                    "<br>The dollar will weaken “as investors worry about its status as a reserve currency and the public deficits,” said Sutton, a former Ontario Municipal Employees Retirement System money manager." +
                    "<br>" +
                    "<br>Budget Deficit" +
                    "<br>" +
                    "<br>The U.S. budget deficit reached a record $1.4 trillion in the fiscal year that ended Sept. 30. Its debt amounted to 9.9 percent of the economy, up from 2004’s average of 3.5 percent." +
                    "<br>" +
                    "<br>Central banks that disclose which currencies they hold put 63 percent of their new cash into euros and yen in April, May and June, the highest percentage for any quarter when global reserves grew more than $80 billion, Barclays Capital data show." +
                    "<br>" +
                    "<br>Henderson sees similarities to 2004, when the Fed had lowered its overnight target below the ECB’s." +
                    "<br>" +
                    "<br>The 2001 recession, induced by the crash of technology stocks, prompted the U.S. to cut rates by 5.5 percentage points to 1 percent in June 2003, a point below the euro region. The Fed stayed there until June 2004, more than two years after the recession ended. The dollar started rallying after the rate surpassed the ECB’s 2 percent that December." +
                    "<br>" +
                    "<br>“If the apex of the crises were in 2001 and 2008, then dollar weakness will last into 2011,” said Henderson." +
                    "<br>" +
                    "<br>‘Being Dovish’" +
                    "<br>" +
                    "<br>The dollar didn’t start rallying after the Fed’s June 1999 increase until the ECB began raising its rates that November." +
                    "<br>" +
                    "<br>“When the Fed shifts from being dovish to the early stages of the tightening, the dollar continues to trade weak,” said Ray Farris, global head of foreign exchange research at Credit Suisse Group AG in London, the third-best euro-dollar forecaster. “It’s really only in the late stages of a Fed tightening when U.S. interest rates are high relative to everybody else that the dollar stabilizes and then recovers.”" +
                    "<br>" +
                    "<br>The dollar plunged to a record low $1.6038 in July 2008 as seven Fed cuts opened up a 2.25 percentage gap to the ECB, making Europe’s securities more attractive. It rallied later in the year as the collapse of Lehman Brothers Holdings Inc. in September froze credit markets and sent investors to the safety of U.S. assets and the greenback." +
                    "<br>" +
                    "<br>“There’s nothing in the cards from a monetary policy angle that could persuade me from being a dollar bear in 2010,” said Jens Nordvig, a managing director and head of G-10 currency strategy at Nomura International Plc in New York, Japan’s largest brokerage firm, which bought Lehman Brothers’ European, Asian and Middle Eastern assets in 2008." +
                    "<br>" +
                    "<br>To contact the reporter on this story: Henrik Lund in Copenhagen at hlund@news.example." +
                    "<br>" +
                    "<br>To contact the editors responsible for this story: Ian Marsh at imarsh@news.example");
           // As in the earlier blocks, this value replaces the previous entry's sec_name on the
           // shared object.
           messageJson.put("sec_name", "Lund");
           messageJson.put("publish_date", System.currentTimeMillis() / 1000);
           messageJson.put("sec_id", "");
           messageJson.put("dept_id", "");
           messageJson.put("id", "");
           // After this add messages holds three entries, which is the count the log line below
           // reports on success.
           messages.add(new MessageData(messageJson));

        }
        catch (JSONException e) {
            // Only the stack trace is printed. initViews carries on, so the screen still opens
            // with whatever messages were added before the failure.
            e.printStackTrace();
        }

        // Logs under the FCU tag; the size is 3 when every put succeeds and lower if the catch
        // ran.
        Log.d("FCU", "size: " + messages.size());

    }

    /**
     * Attaches the list click handler and adds the week navigation buttons. Uses listView and
     * pageNavigator set in initViews.
     */
    @Override
    protected final void initListeners() {

        // Set OnItemClickListener for the ListView
        this.listView.setOnItemClickListener(new MessageItemClickListener(this));

        // Setup toolbar buttons and their listeners
        this.prevButton = this.pageNavigator.addButton(R.drawable.icon_prev, new FirstWeekClickListener(this));
        // The starting state switches prev off and next on. Each listener receives this activity,
        // so later state changes can go through these stored button fields.
        this.pageNavigator.setButtonEnabled(this.prevButton, false);
        // Buttons are added prev first, then next, and each addButton call returns the view that
        // setButtonEnabled then acts on.
        this.nextButton = this.pageNavigator.addButton(R.drawable.icon_next, new SecondWeekClickListener(this));
        this.pageNavigator.setButtonEnabled(this.nextButton, true);

    }

    /**
     * Appends nine fixed ContactItem rows. Each row is built from this activity, an English
     * headline and a second text in Chinese. Nothing is sorted here, so rows go into items in the
     * order written. Nothing clears items first, so a second call would append all nine rows again
     * and leave eighteen.
     */
    @Override
    protected final void loadData() {

        // One local variable is reused for every row. Each assignment creates a new ContactItem,
        // so items never holds the same object twice.
        ContactItem item;

        // Constructor arguments are the activity, then the headline, then the second text.
        // Swapping the two strings would swap what ContactItem receives in those positions.
        item = new ContactItem(this
                , "FRB of St. Louis President Bullard : Fed better-retaining Authority for extending Asset-Purchase Program on MBS & Agency-Bond"
                , "聖路易斯聯儲總裁Bullard：聯準會應該持續介入房貸抵押型證券與機構債的資產購買計畫。");
        // Adds to the list the adapter was given in initViews, so this method must run after
        // initViews.
        items.add(item);

        // Second row. Escaped quotes inside the headline are part of the text and reach
        // ContactItem as literal quote marks.
        item = new ContactItem(this
                , "Central-Banker urging Government on Growth at Jackson Hole Meeting as warning Monetary-Policy \"Alone-not-Enough\" for keeping Global-Expansion"
                , "美國Jackson Hole會議中，各國央行總裁力促政府將焦點放在經濟成長上，並警告單靠貨幣政策不足以維持全球經濟動能。");
        // items now has two rows; each add grows the same list the adapter was given.
        items.add(item);

        // Third row, built the same way; the strings are fixed and no formatting is applied before
        // they reach ContactItem.
        item = new ContactItem(this
                , "U.S. Consumer-Spending in U.S. climbing \"More-than-Forecast\" in 2011-07 as American dipping-into Cash-Savings for buying Car and cooling* Home"
                , "7月份美國消費者支出攀升超乎預期，其中美國人增加購車使儲蓄率略為降低，然而購屋部分表現依然冷颼颼。");
        // Three rows after this add.
        items.add(item);

        // Fourth row. The headline's ampersand and colon are plain characters here, with no
        // escaping needed in a Java string.
        item = new ContactItem(this
                , "HSBC Jintrust Fund : China Stock extending Slump as Government maintaining Policy-Measure for taming Inflation & Corporate-Profit Growth slowing"
                , "匯豐晉信基金管理公司報告指出：中國政府持續維持緊縮政策打擊通膨政策與國內企業獲利成長減速下，中國股市恐擴大跌幅。");
        // Four rows after this add.
        items.add(item);

        // Fifth row; the percent sign in the headline is literal text, since no format call
        // touches these strings.
        item = new ContactItem(this
                , "S&P 500 falling-at 1982 Reagan-Recession Value after 13%-Drop sending P/E-Ratio Level Less than Average during Past-10-Contractions since 1949"
                , "S&P 500在8月份重挫13%之下，使其本益比已跌至1982年雷根總統衰退時水準，此水準亦低於1949年以來曾發生10次衰退的本益比均值。");
        // Five rows after this add.
        items.add(item);

        // Sixth row. The square brackets in the headline are plain characters passed through
        // unchanged.
        item = new ContactItem(this
                , "BofA selling Half of [China Construction Bank] Stake for $3.3-bln as U.S. Biggest-Lender bolstering Capital for preparing New-International-Standard"
                , "美國銀行出脫半數中國建設銀行股份達33億美元，顯示美國大型銀行業試圖提振資本為巴賽爾協定國際新標準作準備。");
        // Six rows after this add.
        items.add(item);

        // Seventh row, with escaped quotes again kept as literal characters in the headline.
        item = new ContactItem(this
                , "Japan Finance Minister Yoshihiko Noda being \"Elected\" Head of Ruling-Party [Democratic Party] & succeeding Prime Minister Kan"
                , "日本財務大臣野田佳彥獲選成為民主黨黨魁，並於國會選舉中成為接替菅直人，成為日本新首相。");
        // Seven rows after this add.
        items.add(item);

        // Eighth row, built from the same three-argument constructor as the others.
        item = new ContactItem(this
                , "Fed-Minutes showing \"A Few\" Fed Policy-Makers favoring \"More-Aggressive\" Action for stimulating Economy & lowering Unemployment"
                , "聯準會會議紀要顯示，部份聯準會政策官員希望能採取更積極的措施，以刺激經濟並降低失業率。");
        // Eight rows after this add.
        items.add(item);

        // Ninth and last row; its headline and second text follow the same argument order as every
        // row above.
        item = new ContactItem(this
                , "Wilbur Ross seeing U.S. Economy avoiding \"Another\" Recession but entering \"Subpression\" with \"Limited\" Jobs-Growth"
                , "Wilbur Ross認為美國雖然會避免再次陷入衰退，但經濟成長將大幅受限並伴隨就業成長低迷。");
        // Ends with nine rows in items after the first call, and the count grows by nine on each
        // further call.
        items.add(item);

    }

}
